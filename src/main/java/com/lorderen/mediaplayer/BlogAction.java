package com.lorderen.mediaplayer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlogAction implements ActionListener {
	private ArtistInfoFrame frame;

	BlogAction(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		frame.setCursor(Cursor.WAIT_CURSOR);
		frame.progressIndicator.setBusy(true);
		// The cursor returns to default once loadBlogs returns. The busy flag stays set here.
		ArtistInfoFrame.loadBlogs(frame);
		frame.setCursor(Cursor.DEFAULT_CURSOR);
	}
}
