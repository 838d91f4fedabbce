package com.lorderen.mediaplayer;

/**
 * Writes a status into the status column of one row of the CD ripper's track table.
 */
final class StatusUpdateTask extends Thread {
	private CdRipperDialog dialog;

	private String status;

	private int row;

	StatusUpdateTask(CdRipperDialog cd, String status, int row) {
		dialog = cd;
		this.status = status;
		this.row = row;
	}

	@Override
	public final void run() {
		dialog.tableModel.setValueAt(status, row, 3);
	}
}
