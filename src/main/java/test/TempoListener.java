/*
 * Applies the tempo slider to the shared Reverse channel as the BASS tempo attribute, then updates
 * the label and refreshes.
 */
package test;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;
import jouvieje.bass.enumerations.BASS_ATTRIB;

final class TempoListener implements ChangeListener
{
    private Reverse reverse;

    TempoListener(Reverse reverse)
    {
        this.reverse = reverse;
    }

    @Override
    public final void stateChanged(ChangeEvent event)
    {
        if(reverse.channel == null)
        {
            return;
        }
        int is_active = Bass.BASS_ChannelIsActive(reverse.channel.asInt());
        // Zero means the channel is stopped, so slider moves are ignored then.
        if(is_active == 0)
        {
            return;
        }
        // The slider value is negated, e.g. a value of 20 gives tempo -20 and the label "Tempo =
        // -20%".
        float tempo = -(float)reverse.tempoSlider.getValue();
        Bass.BASS_ChannelSetAttribute(reverse.channel.asInt(), BASS_ATTRIB.BASS_ATTRIB_TEMPO.asInt(), tempo);

        reverse.tempoLabel.setText(String.format("Tempo = %2d%%", -reverse.tempoSlider.getValue()));
        reverse.refresh();
    }

}
