package com.lorderen.mediaplayer.effect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelaysByPassListener implements ActionListener {

    private delaysApplet applet;

    DelaysByPassListener(delaysApplet delaysApplet) {
        applet = delaysApplet;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards every action to onByPassToggled. The event contents are ignored.
        applet.onByPassToggled();
    }
}
