package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the equalizer presets menu under the presets button when it is pressed.
 */
final class PresetsMouseListener extends MouseAdapter {

	private PlayerGUI player;

	PresetsMouseListener(final PlayerGUI p) {
		player = p;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		player.equalizerMenu.show(e.getComponent(), 0, e.getComponent().getHeight());
	}
}
