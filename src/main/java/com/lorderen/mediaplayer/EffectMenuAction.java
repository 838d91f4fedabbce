package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "Effect" item of the effects menu: opens the effects frame.
 */
final class EffectMenuAction extends AbstractAction {

	EffectMenuAction(final PlayerGUI p, final String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		new EffectsFrame();
	}
}
