package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Play": forwards every event to gui.playPause().
 */
final class TrayPlayListener implements ActionListener {

    private PlayerGUI gui;
    
    //Construtor
    TrayPlayListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.playPause();
    }
    
}
