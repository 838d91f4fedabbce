package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClearListListener empties the file table of the converter dialog.
 */
final class ClearListListener implements ActionListener {

	/** The dialog frame. */
	private ConverterFrame converter;

	ClearListListener(ConverterFrame converter) {
		this.converter = converter;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		converter.tableModel.setRowCount(0);
	}
}
