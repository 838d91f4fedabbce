/*
 * Table model in which only the third column, index 2, is editable; every other cell rejects
 * editing.
 */
package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

final class ActionColumnTableModel extends DefaultTableModel {
	ActionColumnTableModel(BlogSearchThread owner) {}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		if (column == 2) {
			return true;
		} else {
			return false;
		}
	}

}
