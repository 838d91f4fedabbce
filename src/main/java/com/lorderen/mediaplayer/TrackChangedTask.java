package com.lorderen.mediaplayer;

/**
 * The playlist's selected entry changed (onTrackChanged): the playlist view marks its row.
 */
final class TrackChangedTask implements Runnable {

	private final PlayerGUI gui;

	TrackChangedTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		gui.playlistView.refresh();
	}
}
