package com.lorderen.mediaplayer;

/**
 * Writes a status into the status column of one row of the converter dialog's file table.
 */
final class StatusThread extends Thread {

	private ConverterFrame converter;

	private Object status;

	private int row;

	StatusThread(ConverterFrame converter, Object status, int row) {
		this.converter = converter;
		this.status = status;
		this.row = row;
	}

	@Override
	public final void run() {
		converter.tableModel.setValueAt(status, row, 1);
	}
}
