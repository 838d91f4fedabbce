/*
 * On each key release in the end time field, the typed time is parsed and converted to a sample
 * number, which is written into the end sample field and shown from its first character.
 */
package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EndTimeKeyListener implements KeyListener
{
  private MusicEditor editor;

  EndTimeKeyListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void keyPressed(KeyEvent e)
  {
  }

  public final void keyReleased(KeyEvent e)
  {
	      editor.endSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText()), true)));
	      editor.endSampleField.setCaretPosition(0);
	      editor.endSampleField.setScrollOffset(0);
  }

  public final void keyTyped(KeyEvent e)
  {
  }
}
