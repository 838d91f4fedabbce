package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class StartTimeKeyListener implements KeyListener
{
  private MusicEditor editor;

  StartTimeKeyListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void keyPressed(KeyEvent e)
  {
  }

  /**
   * Recomputes the start sample from the typed time on every key release. How partial text parses
   * depends on EffectsControlListener.parseTimeSeconds.
   */
  public final void keyReleased(KeyEvent e)
  {
	  editor.startSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText()), false)));
      editor.startSampleField.setCaretPosition(0);
      editor.startSampleField.setScrollOffset(0);
  }

  public final void keyTyped(KeyEvent e)
  {
  }
}
