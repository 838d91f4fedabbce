/*
 * Shows credits in an information dialog when the preferences dialog's about button fires.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Preferences dialog about button listener.
 *
 */
final class AboutActionListener implements ActionListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  AboutActionListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // Lines are joined with newline characters, which the option pane shows as separate lines.
    String message = "XtremeMP Project" + "\n";
    message += "Helmut-Schmidt-University Hamburg - Germany" + "\n";
    message += "NativeBass Project" + "\n";
    message += "Google of course.";
    // The owning dialog's card panel is the parent component, so the message is placed relative to
    // that panel.
    JOptionPane.showMessageDialog(owner.cardPanel, message, "JSound",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
