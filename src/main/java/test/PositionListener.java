/*
 * Seeks the channel held by Reverse whenever the position slider moves, then asks Reverse to
 * refresh.
 */
package test;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;

final class PositionListener implements ChangeListener
{
    private Reverse reverse;

    PositionListener(Reverse reverse)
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

        // The slider counts seconds; BASS_ChannelSeconds2Bytes turns that into a byte offset for
        // this channel's format before seeking.
        Bass.BASS_ChannelSetPosition(
                reverse.channel.asInt(), 
                Bass.BASS_ChannelSeconds2Bytes(reverse.channel.asInt(), reverse.positionSlider.getValue()), 
                0);
        reverse.refresh();
    }

}
