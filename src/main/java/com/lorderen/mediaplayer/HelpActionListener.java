package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays the next track; keeps no state beyond the GUI reference.
 */
final class HelpActionListener implements ActionListener {
		private PlayerGUI playerGui;

		HelpActionListener(PlayerGUI playerGui1) {
			playerGui = playerGui1;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			playerGui.playNext();
		}
	}
