/*
 * While the rolloff slider is being dragged, sets the rolloff factor, the middle argument, to
 * 2^((value−10)/5). Value 20 gives 4 and 5 gives about 0.5.
 */
package test;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;

final class RolloffSliderListener implements ChangeListener {

    private Test3D owner;

    RolloffSliderListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent arg0) {
        if (this.owner.rolloffSlider.getValueIsAdjusting()) {
            Bass.BASS_Set3DFactors(-1, (float) Math.pow(2, (this.owner.rolloffSlider.getValue() - 10) / 5d), -1);
        }
    }

}
