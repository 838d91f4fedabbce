package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Same steps as LoopStartListener: both bounds are re-read, whichever field fired.
 */
final class LoopEndListener implements ActionListener
{
  private MusicEditor ma;

  LoopEndListener(MusicEditor ma1)
  {
    this.ma = ma1;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    // Removing first keeps a single loop sync on the channel across repeated edits.
    Bass.BASS_ChannelRemoveSync(this.ma.channel, this.ma.endSync);

    double startLoopSeconds = EffectsControlListener.parseTimeSeconds(this.ma.startTimeField.getText());
    long startLoopBytes = Bass.BASS_ChannelSeconds2Bytes(this.ma.channel, startLoopSeconds);
    this.ma.loopPositions[0] = startLoopBytes;

    double endLoopSeconds = EffectsControlListener.parseTimeSeconds(this.ma.endTimeField.getText());
    long endLoopBytes = Bass.BASS_ChannelSeconds2Bytes(this.ma.channel, endLoopSeconds);
    this.ma.loopPositions[1] = endLoopBytes;

    this.ma.endSync = Bass.BASS_ChannelSetSync(this.ma.channel, 1073741824, this.ma.loopPositions[1], this.ma.loopSync, null);
  }
}
