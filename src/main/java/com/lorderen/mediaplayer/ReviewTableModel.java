/*
 * Review table model in which only column index 2 is editable; every other column returns false.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class ReviewTableModel extends DefaultTableModel {
	ReviewTableModel(ReviewSearchThread owner) {}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		if (column == 2) {
			return true;
		} else {
			return false;
		}
	}
}
