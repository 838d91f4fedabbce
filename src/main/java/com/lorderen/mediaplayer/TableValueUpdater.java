/*
 * When run, writes the given value into column 1 of the given row of the playlist view's table.
 */
package com.lorderen.mediaplayer;

final class TableValueUpdater extends Thread {


		private PlaylistView view;

		private int row;

		private Object value;

		TableValueUpdater(PlaylistView view, Object value, int row) {
			this.view = view;
			this.value = value;
			this.row = row;
		}

		@Override
		public final void run() {
			view.table.setValueAt(value, row, 1);
		}
	}
