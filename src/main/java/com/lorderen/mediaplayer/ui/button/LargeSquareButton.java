/*
 * Round button preset showing the shuffle icon, sized and shaped at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.StarShaper;

/**
 * Square preferred size of 32x32 combined with StarShaper.
 */
public final class LargeSquareButton extends CircleButton {

    public LargeSquareButton() {
        super(AppUtils.shuffleIcon);
        // Equal sides, so the squaring in CircleButton.getPreferredSize keeps 32x32.
        setPreferredSize(new Dimension(32, 32));
        putClientProperty("substancelaf.buttonShaper", new StarShaper());
    }
}
