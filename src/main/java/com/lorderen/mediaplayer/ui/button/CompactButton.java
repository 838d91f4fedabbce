package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.OvalShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with fixed size of 30x30. Derived from <code>CircleButton</code>
 * Applies defined <code>Image</code> or <code>Icon</code>
 * on Button with chosen <code>Shaper</code> to shape the button.
 * <code>Shaper</code> relates to the appearance of the button.
 * 
 */
public final class CompactButton extends CircleButton {

    /**
     * Constructor.
     */
    public CompactButton() {
        // default icon shows up on JButton as repeat none icon
        super(AppUtils.repeatNoneIcon);
        // set size to 30x30
        this.setPreferredSize(new Dimension(30, 30));
        // Sets the border shape to an oval shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new OvalShaper());
    }
}
