package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the playback; keeps no state beyond the GUI reference.
 */
final class StopPlaybackListener implements ActionListener {
		private PlayerGUI playerGui;

		StopPlaybackListener(PlayerGUI playerGui) {
			this.playerGui = playerGui;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			playerGui.stop();
		}
	}
