/*
 * Lets only column 2, the button column, be edited; every other cell stays read-only.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class BiographyTableModel extends DefaultTableModel {
	@Override public final boolean isCellEditable(int row, int col) {
		if (col == 2) {
			return true;
		} else {
			return false;
		}
	}
}
