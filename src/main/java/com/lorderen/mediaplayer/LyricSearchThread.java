package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

/** Used for searching the lyric of the current song. */
final class LyricSearchThread extends Thread {

	/** The gui. */
	private PlayerGUI gui;
	/** The artist name. */
	private String artist;
	/** The song title. */
	private String title;

	/**
	 * Constructor
	 * 
	 * @param gui the gui
	 * @param artist the artist name
	 * @param title the song title
	 */
	LyricSearchThread(final PlayerGUI gui, final String artist,
			final String title) {
		this.gui = gui;
		this.artist = artist;
		this.title = title;
	}

	/**
	 * Run the thread.
	 */
	@Override
	public final void run() {
		// Does nothing while offline, so the artist, title and lyric view keep their previous
		// content.
		if (AppUtils.online == true) {
			gui.setSongArtist(artist);
			gui.setSongTitle(title);
			gui.lyricFrame.setLyric("Seeking...");
			System.out.println("Search lyric...");
			gui.statusIndicator.setBusy(true);
			// findLyric blocks this thread, so the busy indicator is raised before it and cleared
			// only after its result is shown.
			gui.lyricFrame.setLyric(gui.lyricFinder.findLyric(artist, title));
			gui.statusIndicator.setBusy(false);
		}
	}
}
