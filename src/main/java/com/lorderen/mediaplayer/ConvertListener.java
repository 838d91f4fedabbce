package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ConvertListener starts the conversion of the listed files in the converter dialog.
 */
final class ConvertListener implements ActionListener {

	/** The dialog frame. */
	private ConverterFrame converter;

	ConvertListener(ConverterFrame converter) {
		this.converter = converter;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		converter.startConversion();
	}
}
