package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a video row of the artist info table opens its site. */
final class VideoClickListener extends MouseAdapter {
	private final VideoLoader loader;

	VideoClickListener(VideoLoader loader) {
		this.loader = loader;
	}

	@Override public final void mouseClicked(MouseEvent e) {
		ArtistInfoFrame.openSite(loader.frame.table, e, 3);
	}
}
