package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Pause": forwards to gui.playPause(), which pauses what plays.
 */
final class QuaternaryActionListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    QuaternaryActionListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.playPause();
    }
}
