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
   * @param aThis owning dialog
   */
  AboutActionListener(final PreferencesDialog aThis) {
    owner = aThis;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // Each newline starts a new line in the message dialog.
    String mMessage = "XtremeMP Project" + "\n";
    mMessage += "Helmut-Schmidt-University Hamburg - Germany" + "\n";
    mMessage += "NativeBass Project" + "\n";
    mMessage += "Google of course.";
    // The dialog is modal and placed relative to cardPanel.
    JOptionPane.showMessageDialog(owner.cardPanel, mMessage, "JSound",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
