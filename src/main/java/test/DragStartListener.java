/*
 * Records where the mouse was pressed, in panel coordinates, so the drag listener can keep that
 * point under the cursor.
 */
package test;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DragStartListener extends MouseAdapter {

    private ImagePanel panel;

    DragStartListener(ImagePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        this.panel.pressPoint = evt.getPoint();
        this.panel.getComponentAt(this.panel.pressPoint);
    }

}
