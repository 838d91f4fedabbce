package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshing just calls showInfo again, the same as InfoActionListener.
 */
final class InfoRefreshListener implements ActionListener {
	private PlayerGUI playerGui;

	InfoRefreshListener(PlayerGUI playerGui1) {
		playerGui = playerGui1;
	}

	public final void actionPerformed(ActionEvent e) {
		playerGui.showInfo();
	}
}
