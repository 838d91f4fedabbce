package com.lorderen.mediaplayer;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Color adjustment slider listener.
 *
 */
final class BlueSliderListener implements ChangeListener {

  /**
   * Holds the sliders themselves, not their values, so every change reads all three current
   * values.
   */
  private JTextField valueField;

  private JSlider blueSlider;

  private JSlider redSlider;

  private JSlider greenSlider;

  private JPanel previewPanel;

  /**
   * @param dialog owning dialog
   * @param field valuefield
   * @param blue blue, the slider listened to
   * @param red red
   * @param green green
   * @param preview panel
   */
  BlueSliderListener(final PreferencesDialog dialog,
                     final JTextField field,
                     final JSlider blue,
                     final JSlider red,
                     final JSlider green,
                     final JPanel preview) {
    valueField = field;
    blueSlider = blue;
    redSlider = red;
    greenSlider = green;
    previewPanel = preview;
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    valueField.setText(blueSlider.getValue() + "");
    // Each Color component must lie in 0..255, or the constructor throws IllegalArgumentException.
    final Color c = new Color(redSlider.getValue(), greenSlider.getValue(),
      blueSlider.getValue());
    // The preview panel's background is the only place the mixed color is kept.
    previewPanel.setBackground(c);
  }
}
