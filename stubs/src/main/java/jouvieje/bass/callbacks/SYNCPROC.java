package jouvieje.bass.callbacks;

import jouvieje.bass.structures.HSYNC;
import jouvieje.bass.utils.Pointer;

/**
 * Stand-in for NativeBass's SYNCPROC: called when a sync set with BASS_ChannelSetSync is reached.
 */
public interface SYNCPROC {

    void SYNCPROC(HSYNC handle, int channel, int data, Pointer user);
}
