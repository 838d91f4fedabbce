package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to gui.primaryAction(), the same call PrimaryActionListener makes.
 */
final class QuaternaryActionListener implements ActionListener {

    private PlayerGUI gui;

    //Construtor
    QuaternaryActionListener(PlayerGUI gui) {
        this.gui = gui;
    }

    public final void actionPerformed(ActionEvent e) {
        gui.primaryAction();
    }
}
