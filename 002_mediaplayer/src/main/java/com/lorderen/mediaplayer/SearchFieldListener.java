package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.search.SearchFilter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * All three document events run the same update, so any edit re-filters the table.
 */
public final class SearchFieldListener implements DocumentListener {

	private MainFrame owner;

	protected SearchFieldListener(MainFrame owner0) {
		owner = owner0;
	}

	private void updateSearch(DocumentEvent e) {

		Document doc = e.getDocument();

		try {
			// Selection is cleared first, since the set of visible rows is about to change.
			owner.clearSelection();
			owner.searchText = doc.getText(0, doc.getLength());

			if (owner.searchText != null && !owner.searchText.isEmpty()) {
				owner.tableModel.applySearch(owner.searchFilter);
				// Reordering is disabled while a filter is active. The else branch does not
				// re-enable these buttons.
				owner.moveUpButton.setEnabled(false);
				owner.moveDownButton.setEnabled(false);
			} else {
				owner.tableModel.applySearch(SearchFilter.acceptAll());
			}

			owner.refreshTable();
			
		} catch (Exception ex) {}
	}

	public void changedUpdate(DocumentEvent e) {
		updateSearch(e);
	}

	public void insertUpdate(DocumentEvent e) {
		updateSearch(e);
	}

	public void removeUpdate(DocumentEvent e) {
		updateSearch(e);
	}
}
