/*
 * Receives change events from the value slider and takes no action on them.
 */
package com.lorderen.mediaplayer.ui.slider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ValueSliderChangeListener implements ChangeListener {
    ValueSliderChangeListener(ValueSlider slider) {
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
    }
}
