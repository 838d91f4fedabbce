/*
 * Round button preset showing the stop icon, sized and shaped at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.TriangleShaper;

/**
 * Square preferred size of 24x24 combined with TriangleShaper.
 */
public final class SmallRoundButton extends CircleButton {

    public SmallRoundButton() {
        super(AppUtils.stopIcon);
        // At 24x24 both sides match, so CircleButton's larger-side squaring changes nothing.
        setPreferredSize(new Dimension(24, 24));
        putClientProperty("substancelaf.buttonShaper", new TriangleShaper());
    }
}
