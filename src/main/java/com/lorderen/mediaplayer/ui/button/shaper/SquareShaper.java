/*
 * Plain rectangular button outline, exactly filling the inset box OutlineShaper passes in.
 */
package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.geom.Rectangle2D;
import java.awt.Shape;

/**
 * Square-cornered rectangle filling the button.
 */
public final class SquareShaper extends OutlineShaper {

    public SquareShaper() {
        super("Square");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        // Same box as the oval and round-rectangle shapers, with no rounding.
        return new Rectangle2D.Float(x, y, w, h);
    }
}
