package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.TriangleShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 24x24. Uses Triangle Shape.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button
 * 
 */
public final class StopButton extends CircleButton {

    /**
     * Constructor.
     */
    public StopButton() {
        // default icon shows up on JButton as stop icon
        super(AppUtils.stopIcon);
        // set size to 24x24
        this.setPreferredSize(new Dimension(24, 24));
        // Sets the border shape to a triangle shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new TriangleShaper());
    }
}
