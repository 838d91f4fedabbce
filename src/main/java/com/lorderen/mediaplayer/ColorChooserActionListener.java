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
   * @param aThis owning dialog
   * @param panel1 panel to work with
   */
  ColorChooserActionListener(final PreferencesDialog aThis,
                             final JPanel panel1) {
    owner = aThis;
    panel = panel1;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The chosen color is read from the panel's background at click time and is not stored
    // anywhere else.
    PreferencesDialog.applyColor(owner, panel.getBackground());
  }
}
