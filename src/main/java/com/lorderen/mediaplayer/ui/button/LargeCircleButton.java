/*
 * Round button preset showing the repeat-all icon, sized and shaped once at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.DiamondShaper;

/**
 * Square preferred size of 32x32 combined with DiamondShaper.
 */
public final class LargeCircleButton extends CircleButton {

    public LargeCircleButton() {
        super(AppUtils.repeatAllIcon);
        // Width equals height, so CircleButton's squaring in getPreferredSize leaves 32x32
        // unchanged.
        setPreferredSize(new Dimension(32, 32));
        putClientProperty("substancelaf.buttonShaper", new DiamondShaper());
    }
}
