package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a image row of the artist info table opens its site. */
final class ImageClickListener extends MouseAdapter {
	private final ImageLoader loader;

	ImageClickListener(ImageLoader loader) {
		this.loader = loader;
	}

	@Override public final void mouseClicked(MouseEvent e) {
		ArtistInfoFrame.openSite(loader.frame.table, e, 1);
	}
}
