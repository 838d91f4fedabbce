package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Preferences dialog associate file types button listener.
 *
 */
final class AssociateActionListener implements ActionListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  AssociateActionListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The message is built after applyAssociations returns, so it shows associatedExtensions as
    // they are after that call.
    PreferencesDialog.applyAssociations(owner);
    JOptionPane.showMessageDialog(owner, "Files (" + owner.associatedExtensions
      + ") associated to JMediaPlayerPro.", "Association",
      JOptionPane.INFORMATION_MESSAGE);
  }
}
