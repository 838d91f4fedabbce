package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "Filter" item of the effects menu: opens the filter frame.
 */
final class FilterMenuAction extends AbstractAction {

	FilterMenuAction(final PlayerGUI p, final String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		new FilterFrame();
	}
}
