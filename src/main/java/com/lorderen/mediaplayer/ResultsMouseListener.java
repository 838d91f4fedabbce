package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a blog row of the artist info table opens its site. */
final class ResultsMouseListener extends MouseAdapter {
	private final BlogSearchThread loader;

	ResultsMouseListener(BlogSearchThread loader) {
		this.loader = loader;
	}

	@Override public final void mouseClicked(MouseEvent e) {
		ArtistInfoFrame.openSite(loader.owner.table, e, 1);
	}
}
