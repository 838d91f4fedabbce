/*
 * Toggles playback of the editor's channel, using the play button's current icon as the state: the
 * play icon means paused or stopped.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class PlayPauseListener implements ActionListener
{
  private MusicEditor editor;

  PlayPauseListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent e) {
    if (this.editor.playButton.getIcon().equals(AppUtils.playIcon32)) {
      // With restart false, playback resumes from the current position rather than from the start.
      Bass.BASS_ChannelPlay(this.editor.channel, false);
      this.editor.playButton.setIcon(AppUtils.pauseIcon32);
    }
    else{
      // Pausing keeps the position, unlike StopListener, which rewinds to byte 0.
      Bass.BASS_ChannelPause(this.editor.channel);
      this.editor.playButton.setIcon(AppUtils.playIcon32);
    }
  }
}
