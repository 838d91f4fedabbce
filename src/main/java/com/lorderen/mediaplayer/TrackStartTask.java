package com.lorderen.mediaplayer;

/**
 * Playback started (onPlaybackStarted): the play/pause button shows pause, stop is enabled and
 * the playlist view marks the playing row.
 */
final class TrackStartTask implements Runnable {

	private final PlayerGUI gui;

	TrackStartTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.playPauseButton.useAlternateIcon();
		gui.stopButton.setEnabled(true);
		gui.playlistView.refresh();
	}
}
