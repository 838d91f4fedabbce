package com.lorderen.mediaplayer.effect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EqThirdActionListener implements ActionListener {

    private eqApplet applet;

    EqThirdActionListener(eqApplet eqApplet) {
        applet = eqApplet;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards each action to applyBypass. The event is ignored.
        applet.applyBypass();
    }
}
