package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.dial.Dial;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights a dial of the effects frame in the theme colour while the mouse is over it (the tremolo,
 * chorus, flanger and vibrato hover listeners).
 */
class DialHoverListener extends MouseAdapter {

	private final Dial dial;

	DialHoverListener(final Dial dial) {
		this.dial = dial;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		light(AppSettings.getThemeColor());
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		// the Dial's own accent colour
		light(new Color(170, 200, 220));
	}

	private void light(Color color) {
		dial.setColor(color);
		dial.repaint();
	}
}
