package com.lorderen.mediaplayer;

/**
 * Loads the playlist's selected entry again and plays it (reloadAsync).
 */
final class ReloadThread extends Thread {

	private final PlayerGUI gui;

	ReloadThread(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.playSelectedEntry();
	}
}
