/*
 * Starts playback of the selected station on a left-button double-click over a table row,
 * switching the frame's busy indicator on first.
 */
package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class StationRowMouseListener extends MouseAdapter {
	private RadioBrowserFrame window;

	StationRowMouseListener(RadioBrowserFrame window) {
		this.window = window;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		int clickedRow = window.stationTable.rowAtPoint(e.getPoint());
		// rowAtPoint returns -1 for a click below the last row, so double-clicks on empty table
		// space start nothing.
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && clickedRow != -1) {
        	window.busyIndicator.setBusy(true);
        	window.playSelectedStation();
        }
	}
}
