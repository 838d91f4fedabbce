package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Next": forwards every event to gui.playNext().
 */
final class TrayNextListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    TrayNextListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.playNext();
    }
}
