package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights the chorus dial of the effects frame in the theme colour while the mouse is over it.
 */
final class ChorusHoverListener extends MouseAdapter {

	private EffectsFrame frame;

	ChorusHoverListener(final EffectsFrame ef) {
		frame = ef;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		frame.chorusPanel.setColor(AppSettings.getThemeColor());
		frame.chorusPanel.repaint();
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		// the Dial's own accent colour
		frame.chorusPanel.setColor(new Color(170, 200, 220));
		frame.chorusPanel.repaint();
	}
}
