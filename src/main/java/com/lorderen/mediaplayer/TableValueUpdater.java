package com.lorderen.mediaplayer;

/**
 * Writes the value into column 1; the row must still exist when run executes.
 */
final class TableValueUpdater extends Thread {


		private PlaylistView frame;

		private int row;

		private Object value;

		TableValueUpdater(PlaylistView frame, Object value, int row) {
			this.frame = frame;
			this.value = value;
			this.row = row;
		}

		@Override
		public final void run() {
			frame.table.setValueAt(value, row, 1);
		}
	}
