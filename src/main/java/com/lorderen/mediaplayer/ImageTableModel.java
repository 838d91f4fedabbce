/*
 * Reports every cell as read-only, so no cell can be edited.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class ImageTableModel extends DefaultTableModel {
	@Override public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
