/*
 * Round button preset showing the repeat-one icon, sized and shaped once at construction.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.HexagonShaper;

/**
 * Square preferred size of 32x32 combined with HexagonShaper.
 */
public final class LargeRoundButton extends CircleButton {

    public LargeRoundButton() {
        super(AppUtils.repeatOneIcon);
        // Already square, so CircleButton's getPreferredSize reports 32x32 as set.
        setPreferredSize(new Dimension(32, 32));
        putClientProperty("substancelaf.buttonShaper", new HexagonShaper());
    }
}
