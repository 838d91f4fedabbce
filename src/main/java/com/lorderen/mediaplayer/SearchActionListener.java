package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the playback; keeps no state beyond the GUI reference.
 */
final class SearchActionListener implements ActionListener {
		private PlayerGUI playerGui;

		SearchActionListener(PlayerGUI playerGui1) {
			playerGui = playerGui1;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			playerGui.stop();
		}
	}
