/*
 * Keeps the colour preview in step with the red slider. On each change it shows the red value in
 * the text field and repaints the preview panel with the colour made from all three sliders. The
 * green and blue sliders are only read here. GreenSliderListener and BlueSliderListener do the
 * same for their own slider.
 */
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
final class RedSliderListener implements ChangeListener {

  private JTextField valueField;

  private JSlider redSlider;

  private JSlider greenSlider;

  private JSlider blueSlider;

  private JPanel previewPanel;

  /**
   * @param dialog owning dialog
   * @param field valuefield
   * @param redSlider redslider
   * @param greenSlider greenslider
   * @param blueSlider blueslider
   * @param previewPanel panel
   */
  RedSliderListener(final PreferencesDialog dialog,
                    final JTextField field,
                    final JSlider redSlider,
                    final JSlider greenSlider,
                    final JSlider blueSlider,
                    final JPanel previewPanel) {
    valueField = field;
    this.redSlider = redSlider;
    this.greenSlider = greenSlider;
    this.blueSlider = blueSlider;
    this.previewPanel = previewPanel;
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    valueField.setText(redSlider.getValue() + "");
    // Color accepts 0 to 255 per channel and throws for values outside that range. For example,
    // red 255, green 128 and blue 0 give an orange preview.
    final Color c = new Color(redSlider.getValue(), greenSlider.getValue(),
      blueSlider.getValue());
    previewPanel.setBackground(c);
  }
}
