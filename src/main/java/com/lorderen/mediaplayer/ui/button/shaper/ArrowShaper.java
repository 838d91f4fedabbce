package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Shape;

/**
 * Arrow pointing right: a rectangle whose right side comes to a point.
 */
public final class ArrowShaper extends OutlineShaper {

    public ArrowShaper() {
        super("Arrow");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        return polygon(x, y, x + 2 * w / 3, y, x + w, y + h / 2, x + 2 * w / 3, y + h, x, y + h);
    }
}
