/*
 * Turns each change of a slider on a Reverse object into a BASS volume setting for that object's
 * current channel.
 */
package test;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;
import jouvieje.bass.enumerations.BASS_ATTRIB;

final class VolumeListener implements ChangeListener
{
    /**
     * Channel and slider are read from this object at each event, so a later channel swap is
     * followed.
     */
    private Reverse reverse;

    VolumeListener(Reverse reverse)
    {
        this.reverse = reverse;
    }

    @Override
    public final void stateChanged(ChangeEvent event)
    {
        // Slider 75 sets volume 0.75f.
        Bass.BASS_ChannelSetAttribute(reverse.channel.asInt(), BASS_ATTRIB.BASS_ATTRIB_VOL.asInt(), reverse.volumeSlider.getValue() / 100f);
    }

}
