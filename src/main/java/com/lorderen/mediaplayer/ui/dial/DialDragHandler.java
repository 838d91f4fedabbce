package com.lorderen.mediaplayer.ui.dial;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DialDragHandler extends MouseMotionAdapter {
	private Dial dial;

	DialDragHandler(Dial dial) {
		this.dial = dial;
	}

	public final void mouseDragged(MouseEvent event) {
		// Dragging up (or right, when not vertical) raises the value by dragStep per pixel. The
		// position is reset so each event adds only its own movement.
		dial.nudge(-((dial.dragPosition(event) - dial.lastDragPosition) * dial.dragStep));
		dial.lastDragPosition = dial.dragPosition(event);
	}
}
