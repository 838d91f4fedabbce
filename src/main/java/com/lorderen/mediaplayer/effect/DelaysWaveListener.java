package com.lorderen.mediaplayer.effect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelaysWaveListener implements ActionListener {

    private delaysApplet applet;

    DelaysWaveListener(delaysApplet delaysApplet) {
        applet = delaysApplet;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards every action to onWaveToggled. The event contents are ignored.
        applet.onWaveToggled();
    }
}
