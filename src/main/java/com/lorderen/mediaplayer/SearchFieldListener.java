package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.search.SearchFilter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Listener called on each keystrokes on the search field.
 *
 */
public final class SearchFieldListener implements DocumentListener {

  private PlaylistView mainFrame;

  /**
   * @param mf mainFrame
   */
  protected SearchFieldListener(final PlaylistView mf) {
    mainFrame = mf;
  }

  @Override
  public void changedUpdate(final DocumentEvent e) {
    // Insert, remove and attribute changes all re-run the same filter update.
    updateFilter(e);
  }

  @Override
  public void insertUpdate(final DocumentEvent e) {
    updateFilter(e);
  }

  @Override
  public void removeUpdate(final DocumentEvent e) {
    updateFilter(e);
  }

  /**
   * Apply the current filter.
   *
   * @param e event
   */
  private void updateFilter(final DocumentEvent e) {
    final Document docu = e.getDocument();
    // Any exception from the steps below also skips endFilterUpdate.
    try {
      mainFrame.beginFilterUpdate();
      // Reads the whole field text, not only the changed part.
      mainFrame.searchText = docu.getText(0, docu.getLength());
      if (mainFrame.searchText == null || mainFrame.searchText.isEmpty()) {
        // An empty search shows every row and leaves the move buttons as they are.
        mainFrame.tableModel.applySearch(SearchFilter.acceptAll());
      } else {
        mainFrame.tableModel.applySearch(mainFrame.searchFilter);
        // Reordering is turned off whenever a non-empty filter is applied.
        mainFrame.moveUpButton.setEnabled(false);
        mainFrame.moveDownButton.setEnabled(false);
      }
      mainFrame.endFilterUpdate();
    } catch (Exception ex) {
      // failures while filtering are ignored
    }
  }
}
