package com.lorderen.mediaplayer;

/**
 * A track was opened (onTrackLoaded), or playback paused: it can be played and stopped, so the
 * play/pause button shows play.
 */
final class TrackLoadedTask implements Runnable {

	private final PlayerGUI gui;

	TrackLoadedTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.playPauseButton.useDefaultIcon();
		gui.stopButton.setEnabled(true);
	}
}
