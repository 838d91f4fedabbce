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
    // hotkeyText is set for every key, but hotkeyField changes only for the named keys below;
    // other keys leave its text as it was.
    final int keycode = evt.getKeyCode();
    switch (keycode) {
      // ShortcutTableMouseListener turns 45 back into "Insert", so the two classes must change
      // together.
      case 155:
        // Insert is stored under code 45
        owner.hotkeyField.setText("Insert");
        owner.hotkeyText = String.valueOf("45");
        break;
      // These names must match the ones ShortcutTableMouseListener shows for the same codes.
      case 33:
        owner.hotkeyField.setText("Page Up");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 34:
        owner.hotkeyField.setText("Page Down");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 35:
        owner.hotkeyField.setText("End");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 36:
        owner.hotkeyField.setText("Home");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 37:
        owner.hotkeyField.setText("Left");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 38:
        owner.hotkeyField.setText("Up");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 39:
        owner.hotkeyField.setText("Right");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      case 40:
        owner.hotkeyField.setText("Down");
        owner.hotkeyText = String.valueOf(keycode);
        break;
      default:
        owner.hotkeyText = String.valueOf(keycode);
        break;
    }
  }
}
