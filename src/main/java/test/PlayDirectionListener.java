/*
 * Flips the playback direction of the channel's tempo source between forward and reverse and
 * updates the direction label to match. It does nothing when no channel is loaded.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.FloatBuffer;

import jouvieje.bass.Bass;
import jouvieje.bass.utils.BufferUtils;

final class PlayDirectionListener implements ActionListener {

    private Reverse reverse;

    PlayDirectionListener(Reverse reverse) {
        this.reverse = reverse;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // No channel yet means nothing to toggle.
        if (this.reverse.channel == null) {
            return;
        }

        // The direction attribute is read and written on the tempo stream's source channel, not on
        // the tempo channel itself.
        int source = Bass.BASS_FX_TempoGetSource(this.reverse.channel);
        FloatBuffer directionBuffer = BufferUtils.newFloatBuffer(5);
        // 69632 (0x11000) is the reverse playback direction attribute
        Bass.BASS_ChannelGetAttribute(source, 69632, directionBuffer);

        // Reads the first float of the buffer; a negative value means the source is currently
        // reversed, so it is switched to 1.0 (forward), otherwise to -1.0.
        float direction = directionBuffer.get();
        if (direction < 0) {
            Bass.BASS_ChannelSetAttribute(source, 69632, 1.0F);
            this.reverse.directionLabel.setText("Playing Direction - Forward");
        } else {
            Bass.BASS_ChannelSetAttribute(source, 69632, -1.0F);
            this.reverse.directionLabel.setText("Playing Direction - Reverse");
        }

    }
}
