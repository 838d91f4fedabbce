/*
 * Back button handler that closes the radio browser window it was given, disposing the frame and
 * then hiding it.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackButtonListener implements ActionListener {
	private RadioBrowserFrame window;

	BackButtonListener(RadioBrowserFrame window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		window.dispose();
		window.setVisible(false);
	}
}
