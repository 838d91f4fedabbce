/*
 * A circle button showing skipForwardIcon, with a 48 by 24 preferred size and a TabShaper stored
 * under a client property key.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.TabShaper;

public final class WideRoundButton extends CircleButton {

    public WideRoundButton() {
        super(AppUtils.skipForwardIcon);
        setPreferredSize(new Dimension(48, 24));
        putClientProperty("substancelaf.buttonShaper", new TabShaper());
    }
}
