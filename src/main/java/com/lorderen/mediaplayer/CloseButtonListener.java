/*
 * Closes the CD ripper dialog: each action event it receives disposes the dialog passed to the
 * constructor.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to close the CD ripper
 */
final class CloseButtonListener implements ActionListener {
	private CdRipperDialog dialog;

	CloseButtonListener(CdRipperDialog cd) {
		dialog = cd;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Disposing frees the dialog's native window resources instead of only hiding it.
		dialog.dispose();
	}
}
