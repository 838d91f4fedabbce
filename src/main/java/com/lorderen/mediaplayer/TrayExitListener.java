package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Tray menu "Exit", and the closing of the main window: clears the temporary files, then saves
 * the settings and the playlist and ends the program (saveSettings).
 */
final class TrayExitListener extends WindowAdapter implements ActionListener {

	private final PlayerGUI gui;

	TrayExitListener(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		gui.cleanTempFiles();
		gui.saveSettings();
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		actionPerformed(null);
	}
}
