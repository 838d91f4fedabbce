package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;

import org.pushingpixels.substance.api.shaper.StandardButtonShaper;

/**
 * Base of the button shapers: Substance's standard border and sizing, with the outline given by
 * the subclass inside the button's insets.
 */
abstract class OutlineShaper extends StandardButtonShaper {

    private final String name;

    OutlineShaper(String name) {
        this.name = name;
    }

    /**
     * The outline within the box at (x, y) of size w by h.
     */
    abstract Shape outline(float x, float y, float w, float h);

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public GeneralPath getButtonOutline(AbstractButton button, Insets insets, int width,
            int height, boolean isInner) {
        // The inner outline, used for the inner border line, sits one pixel inside the outer one.
        float inset = isInner ? 1 : 0;
        float left = (insets == null ? 0 : insets.left) + inset;
        float top = (insets == null ? 0 : insets.top) + inset;
        float right = (insets == null ? 0 : insets.right) + inset;
        float bottom = (insets == null ? 0 : insets.bottom) + inset;
        return new GeneralPath(outline(left, top, width - left - right - 1,
                height - top - bottom - 1));
    }

    /**
     * A closed polygon through the given x, y pairs.
     */
    static GeneralPath polygon(float... points) {
        GeneralPath path = new GeneralPath();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.closePath();
        return path;
    }
}
