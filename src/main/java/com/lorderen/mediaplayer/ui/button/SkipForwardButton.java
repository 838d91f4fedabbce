package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.RoundRectShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 48x24. Uses the rounded rectangle
 * Shaper. Applies defined <code>Image</code> or <code>Icon</code>
 * on Button.
 * 
 */
public final class SkipForwardButton extends CircleButton {

    /**
     * Constructor.
     */
    public SkipForwardButton() {
        // load skip forward icon as default
        super(AppUtils.skipForwardIcon);
        // set size to 48x24
        this.setPreferredSize(new Dimension(48, 24));
        // Sets the border shape to a rounded rectangle shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new RoundRectShaper());
    }
}
