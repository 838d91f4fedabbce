package com.lorderen.mediaplayer;

/**
 * Shows the title text on the event dispatch thread (setTitleText from another thread).
 */
final class SetTitleTask implements Runnable {

	private final PlayerGUI gui;
	private final String text;

	SetTitleTask(PlayerGUI gui, String text) {
		this.gui = gui;
		this.text = text;
	}

	@Override
	public final void run() {
		gui.titleLabel.setText(text);
	}
}
