/*
 * While the mouse drags over the waveform, the left button moves the loop start and the right
 * button the loop end. The x coordinate is converted to a byte position, and the matching time and
 * sample fields are updated; only the loop end also moves the loop-end sync.
 */
package com.lorderen.mediaplayer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import jouvieje.bass.Bass;

final class SeekDragAdapter extends MouseMotionAdapter
{
  private MusicEditor editor;

  SeekDragAdapter(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void mouseDragged(MouseEvent e) {
    int pos = e.getX();
    if (SwingUtilities.isLeftMouseButton(e)) {
      // Example: x 300 with 17,640 bytes per column gives byte 5,292,000.
      this.editor.loopPositions[0] = (pos * this.editor.bytesPerPixel);

     int seconds = (int)Bass.BASS_ChannelBytes2Seconds(this.editor.channel, this.editor.loopPositions[0]);
     // Whole seconds are shown as minutes and two-digit seconds, so 125 seconds becomes 2:05.
     String time = String.format("%d:%02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });
     editor.startTimeField.setText(time);
     // The sample comes from the minute text just written, so it is rounded down to whole seconds.
     editor.startSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText()), false)));
     editor.startSampleField.setCaretPosition(0);
     editor.startSampleField.setScrollOffset(0);
    }
    else if (SwingUtilities.isRightMouseButton(e)){

      this.editor.loopPositions[1] = (pos * this.editor.bytesPerPixel);
      
      int seconds = (int)Bass.BASS_ChannelBytes2Seconds(this.editor.channel, this.editor.loopPositions[1]);
      String time = String.format("%d:%02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });

      editor.endTimeField.setText(time);
      
      // The old loop-end sync is removed before a new one is set at the new end, so the previous
      // loop end stops triggering the jump back.
      Bass.BASS_ChannelRemoveSync(this.editor.channel, this.editor.endSync);
      this.editor.endSync = Bass.BASS_ChannelSetSync(this.editor.channel, 1073741824, this.editor.loopPositions[1], this.editor.loopSync, null);

      // End conversions pass true and start conversions false, as in the other field listeners.
      editor.endSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText()), true)));
      editor.endSampleField.setCaretPosition(0);
      editor.endSampleField.setScrollOffset(0);
    }
  }
}
