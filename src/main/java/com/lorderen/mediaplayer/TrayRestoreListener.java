package com.lorderen.mediaplayer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Restore": shows the main window again, not minimized, in front.
 */
final class TrayRestoreListener implements ActionListener {

	private final PlayerGUI gui;

	TrayRestoreListener(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		gui.frame.setVisible(true);
		gui.frame.setExtendedState(Frame.NORMAL);
		gui.frame.toFront();
	}
}
