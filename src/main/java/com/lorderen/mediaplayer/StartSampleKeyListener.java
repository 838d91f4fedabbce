/*
 * On each key release in the start sample field, the sample number is converted to a time for the
 * start time field; pressed and typed events do nothing.
 */
package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class StartSampleKeyListener implements KeyListener
{
  private MusicEditor editor;

  StartSampleKeyListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void keyPressed(KeyEvent e)
  {
  }

  public final void keyReleased(KeyEvent e)
  {
    try {
        editor.startTimeField.setText(EffectsControlListener.formatTime(editor.musicFile.sampleToTime(Integer.parseInt(editor.startSampleField.getText()),false)));
      
    }
    catch (NumberFormatException ex) {
    	// Empty or non-integer text, as while the field is being edited, blanks the time field.
    	editor.startTimeField.setText("");
    }
    editor.startTimeField.setCaretPosition(0);
    editor.startTimeField.setScrollOffset(0);
  }

  public final void keyTyped(KeyEvent e)
  {
  }
}
