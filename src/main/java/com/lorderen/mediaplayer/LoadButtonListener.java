/*
 * Clears the track table, marks the dialog busy and starts the disc load thread when Load is
 * pressed.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to load the CD info
 */
final class LoadButtonListener implements ActionListener{
	private CdRipperDialog dialog;
	
	LoadButtonListener(CdRipperDialog cd){
		dialog=cd;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.tableModel.setRowCount(0);
		dialog.loadButton.setEnabled(false);
		dialog.busyIndicator.setBusy(true);
		dialog.loadDiscInfo();
		// loadDiscInfo returns as soon as the thread starts, so Load is enabled again while
		// loading still runs.
		dialog.loadButton.setEnabled(true);
	}	

}
