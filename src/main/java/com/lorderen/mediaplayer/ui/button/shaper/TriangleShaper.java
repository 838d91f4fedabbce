package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Shape;

/**
 * Triangle pointing up, its base along the bottom.
 */
public final class TriangleShaper extends OutlineShaper {

    public TriangleShaper() {
        super("Triangle");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        return polygon(x + w / 2, y, x + w, y + h, x, y + h);
    }
}
