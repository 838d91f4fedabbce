package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the player's Effect/Filter menu under the effect button when it is pressed.
 */
final class EffectMouseListener extends MouseAdapter {

	private PlayerGUI player;

	EffectMouseListener(final PlayerGUI p) {
		player = p;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		player.effectsMenu.show(e.getComponent(), 0, e.getComponent().getHeight());
	}
}
