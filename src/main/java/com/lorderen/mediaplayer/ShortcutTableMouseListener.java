/*
 * When a row of the shortcut table is clicked while hotkeys are enabled, this loads that row's key
 * code from column 2 into the owning dialog's hotkeyText. It also shows a readable key name in
 * hotkeyField. The other mouse events do nothing.
 */
package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Hotkey table mouse listener.
 *
 */
final class ShortcutTableMouseListener implements MouseListener {

  private PreferencesDialog owner;
  /**
   *
   * @param dialog owning dialog
   */
  ShortcutTableMouseListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void mouseClicked(final MouseEvent e) {
    if (!owner.hotkeysEnabledBox.isSelected()) {
      return;
    }
    // Column 2 holds the code as text, as written by ShortcutAddListener from KeyCaptureAdapter's
    // hotkeyText.
    owner.hotkeyText = owner.hotkeyTable.getValueAt(
      owner.hotkeyTable.getSelectedRow(), 2).toString();
      // Navigation keys get fixed names. "45" matches the text KeyCaptureAdapter stores for
      // Insert. The others are Java key codes; for example, "37" is VK_LEFT.
      if (owner.hotkeyText.equals("45")) {
        owner.hotkeyField.setText("Insert");
      } else if (owner.hotkeyText.equals("36")) {
        owner.hotkeyField.setText("Home");
      } else if (owner.hotkeyText.equals("35")) {
        owner.hotkeyField.setText("End");
      } else if (owner.hotkeyText.equals("33")) {
        owner.hotkeyField.setText("Page Up");
      } else if (owner.hotkeyText.equals("34")) {
        owner.hotkeyField.setText("Page Down");
      } else if (owner.hotkeyText.equals("38")) {
        owner.hotkeyField.setText("Up");
      } else if (owner.hotkeyText.equals("40")) {
        owner.hotkeyField.setText("Down");
      } else if (owner.hotkeyText.equals("39")) {
        owner.hotkeyField.setText("Right");
      } else if (owner.hotkeyText.equals("37")) {
        owner.hotkeyField.setText("Left");
      } else {
        // Other codes are parsed as an integer and named by KeyEvent.getKeyText. Text that is not
        // a number throws NumberFormatException here.
        owner.hotkeyField.setText(KeyEvent.getKeyText(
          new Integer(owner.hotkeyText)));
      }
  }

  @Override
  public void mousePressed(final MouseEvent e) {

  }

  @Override
  public void mouseReleased(final MouseEvent e) {

  }

  @Override
  public void mouseEntered(final MouseEvent e) {

  }

  @Override
  public void mouseExited(final MouseEvent e) {

  }
}
