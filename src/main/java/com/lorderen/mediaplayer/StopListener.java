/*
 * Stops the editor's channel, rewinds it to byte 0 and resets the play button icon, so the next
 * play press starts from the beginning.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class StopListener implements ActionListener
{
  private MusicEditor editor;

  StopListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent e) {
      Bass.BASS_ChannelStop(this.editor.channel);
      Bass.BASS_ChannelSetPosition(editor.channel, 0L, 0);
      // The icon is the play/pause state that PlayPauseListener reads.
      this.editor.playButton.setIcon(AppUtils.playIcon32);
  }
}
