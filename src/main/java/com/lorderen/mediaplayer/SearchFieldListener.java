/*
 * Refilters the playlist table whenever the search field's text changes. Insertions, removals and
 * attribute changes all run the same update. An empty search text shows every row. A non-empty one
 * applies the view's search filter and disables the move up and move down buttons while the filter
 * is in effect.
 */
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

  private PlaylistView playlistView;

  /**
   * @param view playlist view
   */
  protected SearchFieldListener(final PlaylistView view) {
    playlistView = view;
  }

  @Override
  public void changedUpdate(final DocumentEvent e) {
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
    try {
      playlistView.beginFilterUpdate();
      playlistView.searchText = docu.getText(0, docu.getLength());
      // An empty search restores all rows through an accept-all filter. It leaves the move buttons
      // as they are.
      if (playlistView.searchText == null || playlistView.searchText.isEmpty()) {
        playlistView.tableModel.applySearch(SearchFilter.acceptAll());
      } else {
        playlistView.tableModel.applySearch(playlistView.searchFilter);
        playlistView.moveUpButton.setEnabled(false);
        playlistView.moveDownButton.setEnabled(false);
      }
      playlistView.endFilterUpdate();
    } catch (Exception ex) {
      // failures while filtering are ignored
    }
  }
}
