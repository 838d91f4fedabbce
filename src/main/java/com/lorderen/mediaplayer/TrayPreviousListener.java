package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Previous": forwards every event to gui.playPrevious(); the event itself is ignored.
 */
final class TrayPreviousListener implements ActionListener {

    private PlayerGUI gui;
    
    //Construtor
    TrayPreviousListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.playPrevious();
    }
    
}
