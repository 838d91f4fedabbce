/*
 * A LabelButton variant whose outline and hit area are ellipses fitted to the current bounds, with
 * focus painting turned off and a preferred size that is always square.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Ellipse2D;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;

public class CircleButton extends LabelButton {

    public CircleButton() {
        this(null, null);
    }

    public CircleButton(Icon icon) {
        this(null, icon);
    }

    private CircleButton(String text, Icon icon) {
        setModel(new DefaultButtonModel());
        init(null, icon);

        setFocusPainted(false);
        updateShapes();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        // Both sides take the larger value, so a 48 by 24 size is reported as 48 by 48.
        d.width = d.height = Math.max(d.width, d.height);
        return d;
    }

    @Override
    protected final void updateShapes() {
        if (!getBounds().equals(lastBounds)) {
            lastBounds = getBounds();
            outline = new Ellipse2D.Float(0, 0, getWidth() - 1, getHeight() - 1);
            // The inner ellipse is inset two pixels on each side, leaving the ring that the
            // rollover and focus gradients show through.
            innerOutline = new Ellipse2D.Float(2, 2, getWidth() - 1 - 4, getHeight() - 1 - 4);
        }
    }

    @Override
    public final void setAccentColor(Color color) {
        super.setAccentColor(color);
    }
}
