package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.DiamondShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 32x32. Uses Diamond Shaper.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button
 * 
 */
public final class RepeatAllButton extends CircleButton {

    /**
     * Constructor.
     */
    public RepeatAllButton() {
        // default icon shows up on JButton as repeat all icon
        super(AppUtils.repeatAllIcon);
        // set size to 32x32
        this.setPreferredSize(new Dimension(32, 32));
        // Sets the border shape to a diamond shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new DiamondShaper());
    }
}
