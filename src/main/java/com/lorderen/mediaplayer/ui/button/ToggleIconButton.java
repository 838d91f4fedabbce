package com.lorderen.mediaplayer.ui.button;

import com.lorderen.mediaplayer.ui.button.shaper.SquareShaper;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Dimension;

/**
 * Button with fixed size of 40x40. Derived from <code>CircleButton</code>
 * Applies defined <code>Image</code> or <code>Icon</code> on
 * Button with chosen <code>Shaper</code> to shape the button.
 * <code>Shaper</code> relates to the appearance of the button.
 * 
 */
public final class ToggleIconButton extends CircleButton {

    /**
     * Constructor.
     */
    public ToggleIconButton() {
        // default icon shows up on JButton as play icon
        this.setIcon(AppUtils.playIcon);
        // set size to 40x40
        this.setPreferredSize(new Dimension(40, 40));
        // Sets the border shape to a square shape.
        this.putClientProperty("substancelaf.buttonShaper",
                new SquareShaper());
    }

    /**
     * Sets the icon to display the play icon.
     */
    public final void useDefaultIcon() {
        // The constructor also starts on the play icon, so a new button matches useDefaultIcon.
        this.setIcon(AppUtils.playIcon);
    }

    /**
     * Sets the icon to display the pause icon.
     */
    public final void useAlternateIcon() {
        // Only the icon changes; the size and square shape set in the constructor stay.
        this.setIcon(AppUtils.pauseIcon);
    }
}
