/*
 * A circle button showing skipBackIcon, with a 48 by 24 preferred size and a RoundRectShaper
 * stored under a client property key.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Dimension;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.shaper.RoundRectShaper;

public final class WideIconButton extends CircleButton {

    public WideIconButton() {
        super(AppUtils.skipBackIcon);
        setPreferredSize(new Dimension(48, 24));
        putClientProperty("substancelaf.buttonShaper", new RoundRectShaper());
    }
}
