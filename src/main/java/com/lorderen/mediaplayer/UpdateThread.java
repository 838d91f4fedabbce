package com.lorderen.mediaplayer;

/**
 * Has the main window repainted from a background thread (startUpdateTask).
 */
final class UpdateThread extends Thread {

	private final PlayerGUI gui;

	UpdateThread(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.updateUiAsync();
	}
}
