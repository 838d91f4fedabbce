package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler that forwards every event to gui.secondaryAction().
 */
final class SecondaryActionListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    SecondaryActionListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.secondaryAction();
    }
}
