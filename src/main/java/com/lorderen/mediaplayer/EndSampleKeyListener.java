/*
 * On each key release in the end sample field, the typed sample number is converted to a time and
 * written into the end time field; pressed and typed events do nothing.
 */
package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EndSampleKeyListener implements KeyListener
{
  private MusicEditor editor;

  EndSampleKeyListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void keyPressed(KeyEvent e)
  {
  }

  public final void keyReleased(KeyEvent e)
  {
    try {
        editor.endTimeField.setText(EffectsControlListener.formatTime(editor.musicFile.sampleToTime(Integer.parseInt(editor.endSampleField.getText()),true)));
      
    }
    catch (NumberFormatException ex) {
    	// Empty or non-integer text, as while the number is still being edited, leaves the time
    	// field blank.
    	editor.endTimeField.setText("");
    }
    editor.endTimeField.setCaretPosition(0);
    editor.endTimeField.setScrollOffset(0);
  }

  public final void keyTyped(KeyEvent e)
  {
  }
}
