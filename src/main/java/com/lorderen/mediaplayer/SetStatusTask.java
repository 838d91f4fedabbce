package com.lorderen.mediaplayer;

/**
 * Shows the status text on the event dispatch thread (setStatusText from another thread), with
 * the same leading space as there.
 */
final class SetStatusTask implements Runnable {

	private final PlayerGUI gui;
	private final String text;

	SetStatusTask(PlayerGUI gui, String text) {
		this.gui = gui;
		this.text = text;
	}

	@Override
	public final void run() {
		gui.messageLabel.setText(" " + text);
	}
}
