package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.GradientPanel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JSlider;

/**
 * Main frame color picker mouse listener.
 *
 */
final class ColorPickerMouseListener implements MouseMotionListener {

  private GradientPanel picker;

  private JSlider blueSlider;

  private JSlider greenSlider;

  private JSlider redSlider;

  private PreferencesDialog owner;

  /**
   * @param dialog      parent
   * @param cPicker     picker
   * @param bSlider     blue slider
   * @param gSlider     green slider
   * @param rSlider     red slider
   */
  ColorPickerMouseListener(final PreferencesDialog dialog,
                           final GradientPanel cPicker,
                           final JSlider bSlider,
                           final JSlider gSlider,
                           final JSlider rSlider) {
    owner = dialog;
    picker = cPicker;
    blueSlider = bSlider;
    greenSlider = gSlider;
    redSlider = rSlider;
  }

  /**
   * Dragging is ignored; only plain mouse movement picks a color.
   */
  @Override
  public void mouseDragged(final MouseEvent e) {
  }

  @Override
  public void mouseMoved(final MouseEvent e) {
    // The position becomes a fraction of the picker's size: x 150 in a 300-wide picker
    // gives 0.5.
    final float x = (float) e.getX() / picker.getWidth();
    final float y = (float) e.getY() / picker.getHeight();
    final Color color = picker.colorAt(x, y);
    // The color is sampled on every move, but the sliders change only while the picker is active.
    if (picker.isActive()) {
      // Setting a slider fires its change listeners whenever the value actually changes.
      blueSlider.setValue(color.getBlue());
      greenSlider.setValue(color.getGreen());
      redSlider.setValue(color.getRed());
    }
  }
}
