/*
 * Shows the owner's popup on a mouse press, or hides it if it is already showing.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupToggleMouseAdapter extends MouseAdapter {

    private PopupToggleButton owner;

    PopupToggleMouseAdapter(PopupToggleButton owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (owner.popupMenu.isShowing()) {
            // Turning the flag off around the hide stops the listener from deselecting here; the
            // flag is set back right after.
            owner.deselectOnHide = false;
            owner.popupMenu.setVisible(false);
            owner.deselectOnHide = true;
        } else {
            owner.popupMenu.show(owner, 0, owner.getHeight());
        }
    }
}
