package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Color selection listener.
 *
 */
final class ColorChooserActionListener implements ActionListener {

  private JPanel panel;

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   * @param preview panel to work with
   */
  ColorChooserActionListener(final PreferencesDialog dialog,
                             final JPanel preview) {
    owner = dialog;
    panel = preview;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The chosen color is read from the panel's background at click time and is not stored
    // anywhere else.
    PreferencesDialog.applyColor(owner, panel.getBackground());
  }
}
