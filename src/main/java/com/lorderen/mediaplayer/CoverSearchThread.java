package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

/** Used for searching the cover of a track: from its tag, else online. */
final class CoverSearchThread extends Thread {

	/** The gui. */
	private PlayerGUI gui;
	/** The track. */
	private PlaylistEntry track;

	CoverSearchThread(final PlayerGUI gui, final PlaylistEntry track) {
		this.gui = gui;
		this.track = track;
	}

	@Override
	public final void run() {
		gui.coverArtFinder.fetchCoverForTrack(track);
	}
}
