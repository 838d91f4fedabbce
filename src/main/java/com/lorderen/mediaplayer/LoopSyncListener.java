/*
 * BASS sync callback that moves playback back to the loop start whenever a sync set on the channel
 * fires.
 */
package com.lorderen.mediaplayer;

import jouvieje.bass.Bass;
import jouvieje.bass.callbacks.SYNCPROC;
import jouvieje.bass.structures.HSYNC;
import jouvieje.bass.utils.Pointer;

final class LoopSyncListener
  implements SYNCPROC
{
  private MusicEditor editor;

  LoopSyncListener(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void SYNCPROC(HSYNC handle, int chan, int data, Pointer user)
  {
    // If BASS rejects the loop start position, playback restarts from byte 0 instead.
    if (!Bass.BASS_ChannelSetPosition(chan, this.editor.loopPositions[0], 0))
      Bass.BASS_ChannelSetPosition(chan, 0L, 0);
  }
}
