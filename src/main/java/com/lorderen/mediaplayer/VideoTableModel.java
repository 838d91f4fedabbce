/*
 * Reports every cell as not editable, so the table is read-only.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class VideoTableModel extends DefaultTableModel {
	@Override public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
