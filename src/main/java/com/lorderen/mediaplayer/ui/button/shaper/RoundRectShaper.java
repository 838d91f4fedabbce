/*
 * Rounded-rectangle button outline inside the inset box from OutlineShaper.
 */
package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.geom.RoundRectangle2D;
import java.awt.Shape;

/**
 * Rectangle with corners rounded by half its height.
 */
public final class RoundRectShaper extends OutlineShaper {

    public RoundRectShaper() {
        super("Round Rectangle");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        // Arcs are h / 2 wide and high, so a 24 px high box gets 12 px arcs.
        return new RoundRectangle2D.Float(x, y, w, h, h / 2, h / 2);
    }
}
