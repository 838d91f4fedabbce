/*
 * Records the key a user releases while defining a hotkey. The key code is stored as decimal text
 * in the owning dialog's hotkeyText. For navigation keys a readable name is also written to its
 * hotkeyField. For any other key this method leaves the field text untouched.
 */
package com.lorderen.mediaplayer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hotkey capturer.
 *
 */
final class KeyCaptureAdapter extends KeyAdapter {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  KeyCaptureAdapter(final PreferencesDialog dialog) {
    super();
    owner = dialog;
  }

  @Override
  public void keyReleased(final KeyEvent evt) {
    final int keycode = evt.getKeyCode();
    switch (keycode) {
      case KeyEvent.VK_INSERT:
        // Insert is stored under code 45
        owner.hotkeyField.setText("Insert");
        // Unlike the other cases, this stores the fixed text "45" rather than the Java key code.
        // ShortcutTableMouseListener maps "45" back to the name Insert.
        owner.hotkeyText = "45";
        break;
      case KeyEvent.VK_PAGE_UP:
        owner.hotkeyField.setText("Page Up");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_PAGE_DOWN:
        owner.hotkeyField.setText("Page Down");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_END:
        owner.hotkeyField.setText("End");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_HOME:
        owner.hotkeyField.setText("Home");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_LEFT:
        owner.hotkeyField.setText("Left");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_UP:
        owner.hotkeyField.setText("Up");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_RIGHT:
        owner.hotkeyField.setText("Right");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case KeyEvent.VK_DOWN:
        owner.hotkeyField.setText("Down");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      // Any key not listed keeps its code but gets no name here. ShortcutTableMouseListener later
      // shows such codes through KeyEvent.getKeyText.
      default:
        owner.hotkeyText = String.valueOf(keycode);
        break;
    }
  }
}
