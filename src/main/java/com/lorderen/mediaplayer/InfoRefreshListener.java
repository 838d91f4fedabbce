package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays or pauses, the same playPause call as InfoActionListener.
 */
final class InfoRefreshListener implements ActionListener {
	private PlayerGUI playerGui;

	InfoRefreshListener(PlayerGUI playerGui) {
		this.playerGui = playerGui;
	}

	public final void actionPerformed(ActionEvent e) {
		playerGui.playPause();
	}
}
