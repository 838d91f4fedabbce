package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

/**
 * The track table of the CD ripper: a check box in column 0 marks the tracks to rip; the track,
 * time and status columns are read only.
 */
final class TrackTableModel extends DefaultTableModel {

	private CdRipperDialog dialog;

	TrackTableModel(CdRipperDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final Class<?> getColumnClass(int column) {
		return column == 0 ? Boolean.class : Object.class;
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		// The checks stay as they are while ConvertThread rips (Start is disabled until then).
		return column == 0 && dialog.startButton.isEnabled();
	}
}
