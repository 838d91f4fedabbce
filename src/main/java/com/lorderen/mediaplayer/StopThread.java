package com.lorderen.mediaplayer;

/**
 * Stops the engine off the caller's thread (stopAsync).
 */
final class StopThread extends Thread {

	private final PlayerGUI gui;

	StopThread(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.audioEngine.stop();
	}
}
