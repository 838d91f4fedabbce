/*
 * When the start time field loses focus, its text is rewritten from the start sample field as a
 * formatted time, or cleared if that text is not an integer.
 */
package com.lorderen.mediaplayer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class StartSampleFocusListener
  implements FocusListener
{
  private MusicEditor editor;

  StartSampleFocusListener(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void focusGained(FocusEvent e) {
  }

  public final void focusLost(FocusEvent e) {
    try {
        editor.startTimeField.setText(EffectsControlListener.formatTime(editor.musicFile.sampleToTime(Integer.parseInt(editor.startSampleField.getText()),false)));
      
    }
    catch (NumberFormatException ex) {
    	editor.startTimeField.setText("");
    }
    // The caret and scroll reset make the value show from its first character.
    editor.startTimeField.setCaretPosition(0);
    editor.startTimeField.setScrollOffset(0);
  }
}
