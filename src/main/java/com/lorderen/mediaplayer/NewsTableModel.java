/*
 * Only column 2, the button column, is editable; all other cells are read-only.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class NewsTableModel extends DefaultTableModel {
	@Override public final boolean isCellEditable(int row, int col) {
		if (col == 2) {
			return true;
		} else {
			return false;
		}
	}
}
