package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.StarShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 32x32. Uses Star Shape.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button
 * 
 */
public final class ShuffleButton extends CircleButton {

    /**
     * Constructor.
     */
    public ShuffleButton() {
        // default icon shows up on JButton as shuffle icon
        super(AppUtils.shuffleIcon);
        // set size to 32x32
        this.setPreferredSize(new Dimension(32, 32));
        // Sets the border shape to a Star shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new StarShaper());
    }
}
