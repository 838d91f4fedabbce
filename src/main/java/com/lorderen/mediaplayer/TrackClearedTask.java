package com.lorderen.mediaplayer;

/**
 * Playback stopped (onPlaybackStopped): the play/pause button shows play, stop is disabled, the
 * progress slider and the time go back to zero and the title is cleared.
 */
final class TrackClearedTask implements Runnable {

	private final PlayerGUI gui;

	TrackClearedTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.playPauseButton.useDefaultIcon();
		gui.stopButton.setEnabled(false);
		gui.progressSlider.reset();
		gui.progressSlider.setEnabled(false);
		gui.updateTime(0);
		gui.setTitleText("");
	}
}
