package com.lorderen.mediaplayer;

/**
 * A stream renamed the current entry (onPlaybackProgress): the title and the playlist view show
 * the new name.
 */
final class TitleUpdateTask implements Runnable {

	private final PlayerGUI gui;

	TitleUpdateTask(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void run() {
		if (gui.currentTrack != null) {
			gui.setTitleText(gui.currentTrack.getName());
		}
		gui.playlistView.refresh();
	}
}
