/*
 * Listen button handler: with at least one station row selected it turns on the frame's busy
 * indicator and asks the frame to play the selection; with none selected it shows an information
 * dialog.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ListenButtonListener implements ActionListener {
	private RadioBrowserFrame window;

	ListenButtonListener(RadioBrowserFrame window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (window.stationTable.getSelectedRows().length >0) {
			window.busyIndicator.setBusy(true);
			window.playSelectedStation();
		} else {
			JOptionPane.showMessageDialog(null, "Select a row.", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
