/*
 * A 40 by 40 circle button that starts with the play icon, switches to the pause icon through
 * setAltIcon and back through resetIcon, and stores a SquareShaper under a client property key.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.SquareShaper;

public final class IconToggleButton extends CircleButton {

    public IconToggleButton() {
        setIcon(AppUtils.playIcon);
        setPreferredSize(new Dimension(40, 40));
        putClientProperty("substancelaf.buttonShaper", new SquareShaper());
    }

    public final void resetIcon() {
        setIcon(AppUtils.playIcon);
    }

    public final void setAltIcon() {
        setIcon(AppUtils.pauseIcon);
    }
}
