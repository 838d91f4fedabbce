package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lights the tremolo dial of the effects frame in the theme colour while the mouse is over it.
 */
final class TremoloHoverListener extends MouseAdapter {

	private EffectsFrame frame;

	TremoloHoverListener(final EffectsFrame ef) {
		frame = ef;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		frame.tremoloPanel.setColor(AppSettings.getThemeColor());
		frame.tremoloPanel.repaint();
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		// the Dial's own accent colour
		frame.tremoloPanel.setColor(new Color(170, 200, 220));
		frame.tremoloPanel.repaint();
	}
}
