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

  private JSlider redSlider;

  private JSlider greenSlider;

  private JSlider blueSlider;

  private JPanel previewPanel;

  /**
   * @param aThis owning dialog
   * @param field valuefield
   * @param redSlider1 red
   * @param greenSlider1 green
   * @param blueSlider1 blue
   * @param previewPanel1 panel
   */
  BlueSliderListener(final PreferencesDialog aThis,
                     final JTextField field,
                     final JSlider redSlider1,
                     final JSlider greenSlider1,
                     final JSlider blueSlider1,
                     final JPanel previewPanel1) {
    valueField = field;
    redSlider = redSlider1;
    greenSlider = greenSlider1;
    blueSlider = blueSlider1;
    previewPanel = previewPanel1;
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    valueField.setText(redSlider.getValue() + "");
    // Each Color component must lie in 0..255, or the constructor throws IllegalArgumentException.
    final Color c = new Color(greenSlider.getValue(), blueSlider.getValue(),
      redSlider.getValue());
    // The preview panel's background is the only place the mixed color is kept.
    previewPanel.setBackground(c);
  }
}
