package com.lorderen.mediaplayer.effect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelaysLinearListener implements ActionListener {

    private delaysApplet applet;

    DelaysLinearListener(delaysApplet delaysApplet) {
        applet = delaysApplet;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards every action to syncLinearBox. The event contents are ignored.
        applet.syncLinearBox();
    }
}
