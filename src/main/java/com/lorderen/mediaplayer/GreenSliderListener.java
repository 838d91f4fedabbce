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
final class GreenSliderListener implements ChangeListener {

  /**
   * Holds the sliders themselves, not their values, so every change reads all three current
   * values.
   */
  private JTextField valueField;

  private JSlider greenSlider;

  private JSlider redSlider;

  private JSlider blueSlider;

  private JPanel previewPanel;

  /**
   * @param dialog owning dialog
   * @param field valuefield
   * @param green green, the slider listened to
   * @param red red
   * @param blue blue
   * @param preview panel
   */
  GreenSliderListener(final PreferencesDialog dialog,
                    final JTextField field,
                    final JSlider green,
                    final JSlider red,
                    final JSlider blue,
                    final JPanel preview) {
    valueField = field;
    greenSlider = green;
    redSlider = red;
    blueSlider = blue;
    previewPanel = preview;
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    valueField.setText(greenSlider.getValue() + "");
    // Each Color component must lie in 0..255, or the constructor throws IllegalArgumentException.
    final Color c = new Color(redSlider.getValue(), greenSlider.getValue(),
      blueSlider.getValue());
    // The preview panel's background is the only place the mixed color is kept.
    previewPanel.setBackground(c);
  }
}
