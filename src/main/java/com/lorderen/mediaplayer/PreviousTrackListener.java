package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays the previous track; keeps no state beyond the GUI reference.
 */
final class PreviousTrackListener implements ActionListener {
		private PlayerGUI playerGui;

		PreviousTrackListener(PlayerGUI playerGui) {
			this.playerGui = playerGui;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			playerGui.playPrevious();
		}
	}
