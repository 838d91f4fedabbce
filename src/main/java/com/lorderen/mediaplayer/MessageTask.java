package com.lorderen.mediaplayer;

import javax.swing.JOptionPane;

/**
 * Shows an information message over the main window on the event dispatch thread
 * (showMessageAsync).
 */
final class MessageTask implements Runnable {

	private final PlayerGUI gui;
	private final String title;
	private final String message;

	MessageTask(PlayerGUI gui, String title, String message) {
		this.gui = gui;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		JOptionPane.showMessageDialog(gui.frame, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
