/*
 * Paints an equalizer slider thumb as an image tinted from red to the theme color read from the
 * settings. All other slider painting is left to the Substance slider UI it extends.
 */
package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageTinter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;

import org.pushingpixels.substance.internal.ui.SubstanceSliderUI;

/**
 * Equalizer Slider UI.
 * <p>
 *
 */
public class CustomSliderUI extends SubstanceSliderUI {

    /**
     * Public constructor.
     * 
     * @param slider
     *              The slider this UI is for.
     */
    public CustomSliderUI(JSlider slider) {
        super(slider);
    }

    @Override
    public void paintThumb(Graphics g) {
        BufferedImage image = AppUtils.loadImage("eq-slider.png");
        // The theme color is read on every paint, so a changed setting shows on the next repaint
        // without installing a new UI.
        BufferedImage tinted = new ImageTinter().tint(image, Color.RED,
                AppSettings.getThemeColor());
        g.drawImage(tinted, thumbRect.x, thumbRect.y, tinted.getWidth(),
                tinted.getHeight(), null);

    }

}
