package com.lorderen.mediaplayer;

/**
 * Repaints the main window on the event dispatch thread (updateUiAsync).
 */
final class UpdateUiTask implements Runnable {

	private final PlayerGUI gui;

	UpdateUiTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.frame.repaint();
	}
}
