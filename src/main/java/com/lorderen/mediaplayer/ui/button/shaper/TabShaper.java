/*
 * Builds a tab outline: up the left side, curved top corners, down the right side, closed along
 * the bottom.
 */
package com.lorderen.mediaplayer.ui.button.shaper;

import java.awt.geom.GeneralPath;
import java.awt.Shape;

/**
 * Tab: top corners rounded, bottom corners square.
 */
public final class TabShaper extends OutlineShaper {

    public TabShaper() {
        super("Tab");
    }

    @Override
    Shape outline(float x, float y, float w, float h) {
        // Corner size is a third of the shorter side, so a 46 by 22 box gives r ≈ 7.3.
        float r = Math.min(w, h) / 3;
        GeneralPath path = new GeneralPath();
        path.moveTo(x, y + h);
        path.lineTo(x, y + r);
        path.quadTo(x, y, x + r, y);
        path.lineTo(x + w - r, y);
        path.quadTo(x + w, y, x + w, y + r);
        path.lineTo(x + w, y + h);
        path.closePath();
        return path;
    }
}
