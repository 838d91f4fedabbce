package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Shape;

/**
 * Hexagon with flat top and bottom and points at the middles of the sides.
 */
public final class HexagonShaper extends OutlineShaper {

    public HexagonShaper() {
        super("Hexagon");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        return polygon(x + w / 4, y, x + 3 * w / 4, y, x + w, y + h / 2, x + 3 * w / 4, y + h,
                x + w / 4, y + h, x, y + h / 2);
    }
}
