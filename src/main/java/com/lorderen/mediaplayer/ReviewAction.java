package com.lorderen.mediaplayer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReviewAction implements ActionListener {
	private ArtistInfoFrame frame;

	ReviewAction(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		frame.setCursor(Cursor.WAIT_CURSOR);
		frame.progressIndicator.setBusy(true);
		// The busy flag is not cleared here. The cursor resets as soon as loadReviews returns.
		ArtistInfoFrame.loadReviews(frame);
		frame.setCursor(Cursor.DEFAULT_CURSOR);
	}
}
