/*
 * A toggle button that opens a popup menu below itself on a mouse press and stays selected only
 * while that menu is shown. The mouse adapter and the popup listener share the menu and the
 * deselectOnHide flag through package access.
 */
package com.lorderen.mediaplayer.ui.button;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

public final class PopupToggleButton extends JToggleButton {

    JPopupMenu popupMenu;

    boolean deselectOnHide = true;

    public PopupToggleButton() {
        setFocusable(false);
        addMouseListener(new PopupToggleMouseAdapter(this));

        popupMenu = new JPopupMenu();
        popupMenu.addPopupMenuListener(new PopupToggleListener(this));

        // Reuse the combo box's marker so a press on this button does not auto-cancel the open popup
        JComboBox comboBox = new JComboBox();
        this.putClientProperty("doNotCancelPopup", comboBox.getClientProperty("doNotCancelPopup"));
    }

    public PopupToggleButton(Icon icon) {
        this();
        setIcon(icon);
    }

    public final JPopupMenu getPopupMenu() {
        return popupMenu;
    }
}
