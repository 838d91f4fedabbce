package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler that forwards every event to gui.primaryAction().
 */
final class PrimaryActionListener implements ActionListener {

    private PlayerGUI gui;
    
    //Construtor
    PrimaryActionListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.primaryAction();
    }
    
}
