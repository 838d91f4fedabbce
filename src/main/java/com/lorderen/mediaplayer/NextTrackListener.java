package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays the next track; keeps no state beyond the GUI reference.
 */
final class NextTrackListener implements ActionListener {
		private PlayerGUI playerGui;

		NextTrackListener(PlayerGUI playerGui) {
			this.playerGui = playerGui;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			playerGui.playNext();
		}
	}
