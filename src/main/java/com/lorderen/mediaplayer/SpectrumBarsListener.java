/*
 * Saves the spinner's bar count and applies it to the spectrum views. The merged view gets the
 * full count, and the left and right views get half each.
 */
package com.lorderen.mediaplayer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listen for the changes to spectrum analyser settings.
 *
 */
final class SpectrumBarsListener implements ChangeListener {

  private PreferencesDialog owner;

  /**
   * @param dialog owning dialog
   */
  SpectrumBarsListener(final PreferencesDialog dialog) {
    owner = dialog;
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    AppSettings.setSpectrumBars(owner.spectrumBarsSpinner.getValue().toString());
    final int bars = new Integer(owner.spectrumBarsSpinner.getValue().toString());
    PlayerGUI.getInstance().getAudioEngine().getMergeView().setBarCount(bars);
    // Integer division rounds down, so 25 bars give 12 to each side.
    PlayerGUI.getInstance().getAudioEngine().getLeftView().setBarCount(bars / 2);
    PlayerGUI.getInstance().getAudioEngine().getRightView().setBarCount(bars / 2);
  }
}
