package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the cover panel shows the cover image in an image viewer. The panel's text holds the
 * path of the image shown; it is empty while the application icon stands in for a cover.
 */
final class CoverMouseListener extends MouseAdapter {

	private PlayerGUI player;

	CoverMouseListener(final PlayerGUI p) {
		player = p;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		String path = player.coverPanel.getText();
		if (!path.isEmpty()) {
			player.imageViewer = new ImageViewer();
			player.imageViewer.loadImage(path);
		}
	}
}
