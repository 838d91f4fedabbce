/*
 * Round button preset showing the repeat-none icon, sized and shaped at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.OvalShaper;

/**
 * Square preferred size of 30x30 combined with OvalShaper.
 */
public final class MediumRoundButton extends CircleButton {

    public MediumRoundButton() {
        super(AppUtils.repeatNoneIcon);
        // Equal sides, so CircleButton.getPreferredSize taking the larger side keeps 30x30.
        setPreferredSize(new Dimension(30, 30));
        putClientProperty("substancelaf.buttonShaper", new OvalShaper());
    }
}
