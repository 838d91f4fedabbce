package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listen for changes in spectrum analyser display mode selection.
 *
 */
final class ComboSelectionListener implements ActionListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  ComboSelectionListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The selected style is saved first, then applied to the running player, both from the same
    // item text.
    AppSettings.setSpectrumStyle(owner.spectrumStyleCombo.getSelectedItem().toString());
    PlayerGUI.getInstance().setView(
      owner.spectrumStyleCombo.getSelectedItem().toString());
  }
}
