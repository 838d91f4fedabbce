package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a review row of the artist info table opens its site. */
final class ReviewRowMouseListener extends MouseAdapter {
	private final ReviewSearchThread loader;

	ReviewRowMouseListener(ReviewSearchThread loader) {
		this.loader = loader;
	}

	@Override public final void mouseClicked(MouseEvent e) {
		ArtistInfoFrame.openSite(loader.panel.table, e, 1);
	}
}
