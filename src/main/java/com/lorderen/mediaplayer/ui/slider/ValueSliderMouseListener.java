/*
 * On press, marks the value slider as dragging and jumps it to the click point. On release, asks
 * the listener to seek.
 */
package com.lorderen.mediaplayer.ui.slider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ValueSliderMouseListener extends MouseAdapter {
    ValueSliderMouseListener(ValueSlider slider) {
        this.slider = slider;
    }

    private ValueSlider slider;

    @Override
    public final void mousePressed(MouseEvent e) {
        slider.dragging = true;
        slider.setValueFromMouse(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // The seek runs before the flag clears, so isDragging still returns true while it runs.
        slider.valueListener.seekFromSlider();
        slider.dragging = false;
    }
}
