package com.lorderen.mediaplayer.ui.dial;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialPressHandler extends MouseAdapter {
	private Dial dial;

	DialPressHandler(Dial dial) {
		this.dial = dial;
	}

	/**
	 * Takes focus so arrow keys reach the dial. Records the start position for dragging.
	 */
	public final void mousePressed(MouseEvent event) {
		dial.requestFocus();
		dial.lastDragPosition = dial.dragPosition(event);
	}
}
