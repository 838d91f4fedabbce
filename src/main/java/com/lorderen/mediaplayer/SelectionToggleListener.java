package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hotkey enabling settings listener.
 *
 */
final class SelectionToggleListener implements ActionListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  SelectionToggleListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent arg0) {
    // The table's enabled state follows the checkbox, and the setting is saved as "S" or "N".
    if (owner.hotkeysEnabledBox.isSelected()) {
      owner.hotkeyTable.setEnabled(true);
      AppSettings.setHotkeysEnabled("S");
    } else {
      owner.hotkeyTable.setEnabled(false);
      AppSettings.setHotkeysEnabled("N");
    }
    // The player acts on hotkeys only while they are enabled.
    PlayerGUI.getInstance().hotkeysArmed = owner.hotkeysEnabledBox.isSelected();
  }
}
