package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button of the effects frame. As with the filter window, closing also turns the effects
 * off in the player, so a frame opened later (its icon starts at off) tells the truth.
 */
final class EffectsCloseListener implements ActionListener {

	private EffectsFrame frame;

	EffectsCloseListener(final EffectsFrame ef) {
		frame = ef;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		PlayerGUI.getInstance().getAudioEngine().setEffectsEnabled(false);
		frame.dispose();
	}
}
