/*
 * Round button preset showing the record icon, sized and shaped at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.ArrowShaper;

/**
 * Square preferred size of 24x24 combined with ArrowShaper.
 */
public final class SmallCircleButton extends CircleButton {

    public SmallCircleButton() {
        super(AppUtils.recordIcon);
        // Equal sides, so CircleButton's squaring keeps the preferred size at 24x24.
        setPreferredSize(new Dimension(24, 24));
        putClientProperty("substancelaf.buttonShaper", new ArrowShaper());
    }
}
