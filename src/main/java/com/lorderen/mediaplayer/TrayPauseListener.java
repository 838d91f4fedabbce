package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Pause": forwards to gui.playPause(), which pauses what plays.
 */
final class TrayPauseListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    TrayPauseListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.playPause();
    }
}
