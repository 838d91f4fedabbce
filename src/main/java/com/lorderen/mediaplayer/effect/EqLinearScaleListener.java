package com.lorderen.mediaplayer.effect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EqLinearScaleListener implements ActionListener {

    private eqApplet applet;

    EqLinearScaleListener(eqApplet eqApplet) {
        applet = eqApplet;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards each action to refreshDisplay. The event is ignored.
        applet.refreshDisplay();
    }
}
