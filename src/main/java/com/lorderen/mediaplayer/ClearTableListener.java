package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clear shortcut table listener.
 *
 */
final class ClearTableListener implements ActionListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  ClearTableListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // All rows are dropped first, then the defaults fill the table again and are stored.
    owner.hotkeyModel.setRowCount(0);
    PreferencesDialog.restoreDefaultHotkeys(owner);
    PreferencesDialog.saveHotkeys(owner);
  }
}
