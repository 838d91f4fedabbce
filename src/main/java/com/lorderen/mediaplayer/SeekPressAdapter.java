/*
 * On a mouse press over the waveform, button 1 sets the loop start and button 3 the loop end, as
 * the hint labels say, and the time and sample fields are updated; other buttons are ignored.
 */
package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jouvieje.bass.Bass;

final class SeekPressAdapter extends MouseAdapter
{
  private MusicEditor editor;

  SeekPressAdapter(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void mousePressed(MouseEvent e) {
    int pos = e.getX();
    if (e.getButton() == MouseEvent.BUTTON1) {
      // The position is column x times bytesPerPixel, so positions snap to column boundaries.
      this.editor.loopPositions[0] = (pos * this.editor.bytesPerPixel);
      int seconds = (int)Bass.BASS_ChannelBytes2Seconds(this.editor.channel, this.editor.loopPositions[0]);
      // Example: 65 seconds gives 1:05; fractions of a second are dropped by the int cast.
      String time = String.format("%d:%02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });
      editor.startTimeField.setText(time);
      // Converting from the formatted text keeps the sample field at whole-second precision.
      editor.startSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText()), false)));
      editor.startSampleField.setCaretPosition(0);
      editor.startSampleField.setScrollOffset(0);
    }
    else if (e.getButton() == MouseEvent.BUTTON3)
    {
      this.editor.loopPositions[1] = (pos * this.editor.bytesPerPixel);

      int seconds = (int)Bass.BASS_ChannelBytes2Seconds(this.editor.channel, this.editor.loopPositions[1]);
      String time = String.format("%d:%02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });

      editor.endTimeField.setText(time);
      
      // Replacing the sync moves the point at which LoopSyncListener sends playback back to
      // loopPositions[0].
      Bass.BASS_ChannelRemoveSync(this.editor.channel, this.editor.endSync);
      this.editor.endSync = Bass.BASS_ChannelSetSync(this.editor.channel, 1073741824, this.editor.loopPositions[1], this.editor.loopSync, null);

      // End conversions pass true and start conversions false, as in the other field listeners.
      editor.endSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText()), true)));
      editor.endSampleField.setCaretPosition(0);
      editor.endSampleField.setScrollOffset(0);
      
    }
  }
}
