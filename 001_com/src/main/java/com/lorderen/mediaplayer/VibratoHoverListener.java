package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights the vibrato dial of the effects frame in the theme colour while the mouse is over it.
 */
final class VibratoHoverListener extends MouseAdapter {

	private EffectsFrame frame;

	VibratoHoverListener(final EffectsFrame ef) {
		frame = ef;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		frame.vibratoPanel.setColor(AppSettings.getThemeColor());
		frame.vibratoPanel.repaint();
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		// the Dial's own accent colour
		frame.vibratoPanel.setColor(new Color(170, 200, 220));
		frame.vibratoPanel.repaint();
	}
}
