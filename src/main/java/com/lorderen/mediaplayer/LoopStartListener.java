package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Re-reads both loop fields and re-arms the end-of-loop sync, so both bounds always come from the
 * current field text.
 */
final class LoopStartListener implements ActionListener
{
  private MusicEditor ma;

  LoopStartListener(MusicEditor ma1)
  {
    this.ma = ma1;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    // The old sync goes first, so only one loop sync stays registered on the channel.
    Bass.BASS_ChannelRemoveSync(this.ma.channel, this.ma.endSync);

    double startLoopSeconds = EffectsControlListener.parseTimeSeconds(this.ma.startTimeField.getText());
    long startLoopBytes = Bass.BASS_ChannelSeconds2Bytes(this.ma.channel, startLoopSeconds);
    this.ma.loopPositions[0] = startLoopBytes;

    double startLoopSeconds1 = EffectsControlListener.parseTimeSeconds(this.ma.endTimeField.getText());
    long startLoopBytes1 = Bass.BASS_ChannelSeconds2Bytes(this.ma.channel, startLoopSeconds1);
    this.ma.loopPositions[1] = startLoopBytes1;

    this.ma.endSync = Bass.BASS_ChannelSetSync(this.ma.channel, 1073741824, this.ma.loopPositions[1], this.ma.loopSync, null);
  }
}
