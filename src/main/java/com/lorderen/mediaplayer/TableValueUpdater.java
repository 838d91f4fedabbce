package com.lorderen.mediaplayer;

/**
 * Writes the value into column 1; the row must still exist when run executes.
 */
final class TableValueUpdater extends Thread {


		private PlaylistView table;

		private int row;

		private Object value;

		TableValueUpdater(PlaylistView table1, Object obj, int row1) {
			this.table = table1;
			value = obj;
			row = row1;
		}

		@Override
		public final void run() {
			table.table.setValueAt(value, row, 1);
		}
	}
