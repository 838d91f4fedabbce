/*
 * Moves the frame during a drag so the point first pressed stays under the cursor, using the
 * pressPoint stored by the panel's press listener. That press must have happened first, or
 * pressPoint is unset.
 */
package test;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

final class WindowDragListener extends MouseMotionAdapter {

    private JFrame frame;

    private ImagePanel panel;

    WindowDragListener(ImagePanel panel, JFrame frame) {
        this.panel = panel;
        this.frame = frame;
    }

    @Override
    public final void mouseDragged(MouseEvent evt) {
        final int currentWinX = this.frame.getLocation().x;
        int deltaX;
        final int currentWinY = this.frame.getLocation().y;
        int deltaY;
        final int oldX = currentWinX + this.panel.pressPoint.x;
        final int oldY = currentWinY + this.panel.pressPoint.y;
        // The window offsets cancel, so the delta is the cursor minus the press point; pressing at
        // (10,10) and dragging to (15,12) moves the frame by (5,2).
        deltaX = (currentWinX + evt.getX()) - oldX;
        deltaY = (currentWinY + evt.getY()) - oldY;
        this.frame.setLocation(currentWinX + deltaX, currentWinY + deltaY);
    }

}
