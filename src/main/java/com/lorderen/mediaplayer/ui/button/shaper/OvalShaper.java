/*
 * Gives Substance an elliptical button outline inscribed in the inset box OutlineShaper computes.
 */
package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.geom.Ellipse2D;
import java.awt.Shape;

/**
 * Ellipse filling the button.
 */
public final class OvalShaper extends OutlineShaper {

    public OvalShaper() {
        // Also becomes the display name.
        super("Oval");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        return new Ellipse2D.Float(x, y, w, h);
    }
}
