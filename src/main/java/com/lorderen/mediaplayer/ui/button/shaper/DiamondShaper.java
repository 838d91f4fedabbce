package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Shape;

/**
 * Diamond through the middles of the four sides.
 */
public final class DiamondShaper extends OutlineShaper {

    public DiamondShaper() {
        super("Diamond");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        return polygon(x + w / 2, y, x + w, y + h / 2, x + w / 2, y + h, x, y + h / 2);
    }
}
