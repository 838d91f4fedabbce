/*
 * Closes the converter frame it was given when its cancel button fires.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CancelListener closes the converter dialog.
 */
final class CancelListener implements ActionListener {

	/** The dialog frame. */
	private ConverterFrame converter;

	CancelListener(ConverterFrame converter) {
		this.converter = converter;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Dispose frees the window's native resources instead of only hiding it.
		converter.dispose();
	}
}
