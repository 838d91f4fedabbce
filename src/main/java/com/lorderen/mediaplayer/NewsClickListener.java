package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a news row of the artist info table opens its site. */
final class NewsClickListener extends MouseAdapter {
	private final NewsLoader loader;

	NewsClickListener(NewsLoader loader) {
		this.loader = loader;
	}

	@Override public final void mouseClicked(MouseEvent e) {
		ArtistInfoFrame.openSite(loader.frame.table, e, 1);
	}
}
