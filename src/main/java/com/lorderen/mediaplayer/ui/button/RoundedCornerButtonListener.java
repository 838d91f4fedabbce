/*
 * Narrows the standard button mouse handling to the UI's outline shape, so presses and rollover in
 * the rounded corners are ignored.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

final class RoundedCornerButtonListener extends BasicButtonListener {

    private RoundedCornerButtonUI ui;

    RoundedCornerButtonListener(RoundedCornerButtonUI ui, AbstractButton button) {
        super(button);
        this.ui = ui;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        AbstractButton button = (AbstractButton) e.getSource();
        // Refreshes the shapes so this test uses the current bounds; the enter and move handlers
        // use the shape from the last refresh.
        ui.updateShapes(button);
        if (ui.outline.contains(e.getX(), e.getY())) {
            super.mousePressed(e);
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        if (ui.outline.contains(e.getX(), e.getY())) {
            super.mouseEntered(e);
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        if (ui.outline.contains(e.getX(), e.getY())) {
            // Crossing the outline edge is reported as enter or exit, so rollover follows the
            // shape rather than the rectangle.
            super.mouseEntered(e);
        } else {
            super.mouseExited(e);
        }
    }
}
