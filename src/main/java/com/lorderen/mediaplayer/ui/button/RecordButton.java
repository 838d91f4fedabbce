package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.ArrowShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 24x24. Uses Arrow Shaper.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button
 * 
 */
public final class RecordButton extends CircleButton {

    /**
     * Constructor.
     */
    public RecordButton() {
        // default icon shows up on JButton as record icon
        super(AppUtils.recordIcon);
        // set size to 24x24
        this.setPreferredSize(new Dimension(24, 24));
        // Sets the border shape to an arrow shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new ArrowShaper());
    }
}
