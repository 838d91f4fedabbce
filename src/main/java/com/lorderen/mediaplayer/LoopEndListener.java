/*
 * Reads both loop time fields, converts them to byte positions on the editor's channel, and moves
 * the end sync to the new end position so loopSync fires there.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class LoopEndListener implements ActionListener
{
  private MusicEditor editor;

  LoopEndListener(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    // The old end sync is removed first so it stops firing at the previous end. The new handle
    // goes into endSync for the next edit to remove.
    Bass.BASS_ChannelRemoveSync(this.editor.channel, this.editor.endSync);

    double startLoopSeconds = EffectsControlListener.parseTimeSeconds(this.editor.startTimeField.getText());
    this.editor.loopPositions[0] = Bass.BASS_ChannelSeconds2Bytes(this.editor.channel, startLoopSeconds);

    double endLoopSeconds = EffectsControlListener.parseTimeSeconds(this.editor.endTimeField.getText());
    this.editor.loopPositions[1] = Bass.BASS_ChannelSeconds2Bytes(this.editor.channel, endLoopSeconds);

    this.editor.endSync = Bass.BASS_ChannelSetSync(this.editor.channel, 1073741824, this.editor.loopPositions[1], this.editor.loopSync, null);
  }
}
