/*
 * Moves the dial by wheelStep per wheel notch, and a negative rotation raises the value, so a
 * rotation of −2 adds twice wheelStep.
 */
package com.lorderen.mediaplayer.ui.dial;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class DialWheelHandler implements MouseWheelListener {
	private Dial dial;

	DialWheelHandler(Dial dial) {
		this.dial = dial;
	}

	public final void mouseWheelMoved(MouseWheelEvent event) {
		// Block scrolls are ignored.
		if (event.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
			dial.nudge(-(event.getWheelRotation() * dial.wheelStep));
		}
	}
}
