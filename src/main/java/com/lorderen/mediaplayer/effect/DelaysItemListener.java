package com.lorderen.mediaplayer.effect;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DelaysItemListener implements ItemListener {

    private delaysApplet applet;

    DelaysItemListener(delaysApplet delaysApplet) {
        applet = delaysApplet;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        // Forwards every item state change to onEffectChanged. The event itself is ignored.
        applet.onEffectChanged();
    }
}
