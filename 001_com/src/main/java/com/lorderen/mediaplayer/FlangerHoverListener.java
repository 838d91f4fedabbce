package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights the flanger dial of the effects frame in the theme colour while the mouse is over it.
 */
final class FlangerHoverListener extends MouseAdapter {

	private EffectsFrame frame;

	FlangerHoverListener(final EffectsFrame ef) {
		frame = ef;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		frame.flangerPanel.setColor(AppSettings.getThemeColor());
		frame.flangerPanel.repaint();
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		// the Dial's own accent colour
		frame.flangerPanel.setColor(new Color(170, 200, 220));
		frame.flangerPanel.repaint();
	}
}
