/*
 * Paints the slider thumb as an image tinted from red to orange. All other slider painting is left
 * to the Substance slider UI it extends.
 */
package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageTinter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;

import org.pushingpixels.substance.internal.ui.SubstanceSliderUI;

/**
 * PreAmpSlider UI.
 * <p>
 *
 */
public class CustomSliderPreAmpUI extends SubstanceSliderUI {

    /**
     * Public constructor.
     * 
     * @param slider
     *              The slider this UI is for.
     */
    public CustomSliderPreAmpUI(JSlider slider) {
        super(slider);
    }

    @Override
    public void paintThumb(Graphics g) {

        BufferedImage image = AppUtils.loadImage("eq-slider.png");
        BufferedImage tinted = new ImageTinter().tint(image, Color.red, Color.ORANGE);
        // The thumb is drawn at the top-left of thumbRect at the tinted image's own size, not
        // scaled to the thumb rectangle.
        g.drawImage(tinted, thumbRect.x, thumbRect.y, tinted.getWidth(),
                tinted.getHeight(), null);

    }
}
