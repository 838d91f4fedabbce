package com.lorderen.mediaplayer;

/**
 * Loads the playlist's selected entry without playing it (startRefreshTask).
 */
final class RefreshThread extends Thread {

	private final PlayerGUI gui;

	RefreshThread(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.loadSelectedEntry();
	}
}
