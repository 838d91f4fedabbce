package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Shape;

/**
 * Five-pointed star, one point up.
 */
public final class StarShaper extends OutlineShaper {

    public StarShaper() {
        super("Star");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        // Ten corners alternating between the outer radius and an inner radius of 0.4.
        float[] points = new float[20];
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5;
            double radius = (i % 2 == 0) ? 1 : 0.4;
            points[2 * i] = (float) (x + w / 2 + radius * w / 2 * Math.sin(angle));
            points[2 * i + 1] = (float) (y + h / 2 - radius * h / 2 * Math.cos(angle));
        }
        return polygon(points);
    }
}
