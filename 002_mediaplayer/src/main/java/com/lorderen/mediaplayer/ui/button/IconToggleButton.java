package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.resources.AppIcons;
import com.lorderen.mediaplayer.ui.button.shaper.SquareShaper;

/**
 * Uses the no-argument constructor and sets the icon afterwards. resetIcon and setAltIcon switch
 * between the two toggle icons.
 */
public final class IconToggleButton extends CircleButton {

    public IconToggleButton() {
        setIcon(AppIcons.TOGGLE_BUTTON_ICON);
        setPreferredSize(new Dimension(40, 40));
        putClientProperty("substancelaf.buttonShaper", new SquareShaper());
    }

    public final void resetIcon() {
        setIcon(AppIcons.TOGGLE_BUTTON_ICON);
    }

    public final void setAltIcon() {
        setIcon(AppIcons.TOGGLE_BUTTON_ALT_ICON);
    }
}
