package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.HexagonShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with set size of 32x32. Uses Hexagon Shape.
 * Applies defined <code>Image</code> or <code>Icon</code> on Button
 * 
 */
public final class RepeatOneButton extends CircleButton {

    /**
     * Constructor.
     */
    public RepeatOneButton() {
        // default icon shows up on JButton as repeat one icon
        super(AppUtils.repeatOneIcon);
        // set size to 32x32
        this.setPreferredSize(new Dimension(32, 32));
        // Sets the border shape to a Hexagon shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new HexagonShaper());
    }
}
