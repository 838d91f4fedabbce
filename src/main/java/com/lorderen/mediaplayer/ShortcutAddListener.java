/*
 * Writes the hotkey being edited into the selected shortcut table row, then saves the table.
 * Column 2 gets the stored key code text, and column 1 gets the shown name prefixed with the
 * modifier label's text.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Shortcut editor add button listener.
 *
 */
final class ShortcutAddListener implements ActionListener {
  /**
   * Modifier text.
   */
  private JLabel label;

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   * @param lbl Label
   */
  ShortcutAddListener(final PreferencesDialog dialog, final JLabel lbl) {
    owner = dialog;
    label = lbl;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // For example, a label of "Ctrl+" and field text "Up" give "Ctrl+Up".
    String newKeyText = label.getText() + owner.hotkeyField.getText();
    owner.hotkeyTable.setValueAt(owner.hotkeyText,
                                 owner.hotkeyTable.getSelectedRow(), 2);
    owner.hotkeyTable.setValueAt(newKeyText, owner.hotkeyTable.getSelectedRow(),
                                 1);
    PreferencesDialog.saveHotkeys(owner);
  }
}
