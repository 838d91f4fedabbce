package com.lorderen.mediaplayer.effect;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EqItemListener implements ItemListener {

    private eqApplet applet;

    EqItemListener(eqApplet eqApplet) {
        applet = eqApplet;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        // Forwards each item state change to applyFilterSelection. The event is ignored.
        applet.applyFilterSelection();
    }
}
