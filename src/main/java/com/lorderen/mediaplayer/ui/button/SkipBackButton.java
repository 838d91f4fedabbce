package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.TabShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 48x24. Uses Tab Shaper.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button.
 * 
 */
public final class SkipBackButton extends CircleButton {

    /**
     * Constructor.
     */
    public SkipBackButton() {
        // load skip back icon as default
        super(AppUtils.skipBackIcon);
        // set size to 48x24
        this.setPreferredSize(new Dimension(48, 24));
        // Sets the border shape to a tab shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new TabShaper());
    }
}
