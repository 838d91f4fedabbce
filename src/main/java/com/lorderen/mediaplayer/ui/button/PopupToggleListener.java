/*
 * Keeps the owner's selection in step with its popup. Hiding the popup clears the selection unless
 * the owner has turned off deselectOnHide, and cancelling it always clears the selection.
 */
package com.lorderen.mediaplayer.ui.button;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupToggleListener implements PopupMenuListener {

    private PopupToggleButton owner;

    PopupToggleListener(PopupToggleButton owner) {
        this.owner = owner;
    }

    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {

    }

    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (owner.deselectOnHide) {
            owner.setSelected(false);
        }
    }

    @Override
    public final void popupMenuCanceled(PopupMenuEvent e) {
        owner.setSelected(false);
    }
}
