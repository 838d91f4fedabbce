package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Stop": forwards every event to gui.stop(); the event itself is ignored.
 */
final class TrayStopListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    TrayStopListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.stop();
    }
}
