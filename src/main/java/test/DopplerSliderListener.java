/*
 * While the Doppler slider is being dragged, sets the Doppler factor to 2^((value−10)/5). Value 10
 * gives 1, 15 gives 2 and 0 gives 0.25. The other two factors are passed as -1.
 */
package test;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;

final class DopplerSliderListener implements ChangeListener {

    private Test3D owner;

    DopplerSliderListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent arg0) {
        // Updates are applied only while the value is adjusting, not on the final non-adjusting
        // event.
        if (this.owner.dopplerSlider.getValueIsAdjusting()) {
            Bass.BASS_Set3DFactors(-1, -1, (float) Math.pow(2, (this.owner.dopplerSlider.getValue() - 10) / 5d));
        }
    }

}
