/*
 * Repaints the dial whenever it gains or loses keyboard focus, since the outer ring is filled with
 * the accent colour only while focused.
 */
package com.lorderen.mediaplayer.ui.dial;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class DialFocusHandler implements FocusListener {
	private Dial dial;

	DialFocusHandler(Dial dial) {
		this.dial = dial;
	}

	public final void focusGained(FocusEvent event) {
		dial.repaint();
	}

	public final void focusLost(FocusEvent event) {
		dial.repaint();
	}

}
