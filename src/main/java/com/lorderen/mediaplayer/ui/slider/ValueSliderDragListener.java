/*
 * Moves the value slider to the pointer on every drag step, so the value and the listener's
 * reported time follow the mouse.
 */
package com.lorderen.mediaplayer.ui.slider;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ValueSliderDragListener extends MouseMotionAdapter {
    ValueSliderDragListener(ValueSlider slider) {
        this.slider = slider;
    }

    private ValueSlider slider;

    @Override
    public final void mouseDragged(MouseEvent e) {
        slider.setValueFromMouse(e);
    }
}
