package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a track row of the CD ripper checks or unchecks the track.
 */
final class TrackTableMouseListener extends MouseAdapter {

	private CdRipperDialog dialog;

	TrackTableMouseListener(CdRipperDialog cd) {
		dialog = cd;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		int row = dialog.trackTable.rowAtPoint(e.getPoint());
		if (e.getClickCount() == 2 && row >= 0 && dialog.trackTable.isCellEditable(row, 0)) {
			Boolean checked = (Boolean) dialog.tableModel.getValueAt(row, 0);
			dialog.tableModel.setValueAt(!checked, row, 0);
		}
	}
}
