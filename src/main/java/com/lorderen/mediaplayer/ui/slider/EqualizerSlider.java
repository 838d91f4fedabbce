package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JSlider;

/**
 * EqualizerSlider - a slider with custom thumb.
 * 
 * @see JSlider
 * 
 */
public final class EqualizerSlider extends JSlider {

    /**
     * These fields are package-private so SliderCursorListener can set the images and cursor.
     */
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Image handImage;
    Image pressedHandImage;
    Cursor handCursor;
    private CustomSliderUI sliderUi;

    /**
     * Constructor.
     * 
     * @param min
     *            Not used; the lower bound is 0.
     * @param max
     *            Not used; the upper bound is 100.
     *
     */
    public EqualizerSlider(int min, int max) {
        // min and max are ignored. The range is always 0 to 100, so the listener's right-click
        // reset to 50 is the midpoint.
        super(0, 100);
        AppUtils.loadImage("eq-slider.png");

        this.addMouseListener(new SliderCursorListener(this));

        sliderUi = new CustomSliderUI(this);

        // JSlider.updateUI installs the look and feel's default UI, which would replace this one.
        this.setUI(sliderUi);
    }

    /**
     * Constructor.
     */
    public EqualizerSlider() {
        // The JSlider default range is also 0 to 100 with value 50.
        AppUtils.loadImage("eq-slider.png");
        this.addMouseListener(new SliderCursorListener(this));
        sliderUi = new CustomSliderUI(this);

        this.setUI(sliderUi);
    }

}
