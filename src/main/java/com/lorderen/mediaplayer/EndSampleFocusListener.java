/*
 * When the end time field loses focus, its text is rewritten from the end sample field, which is
 * read as a sample number and formatted as a time.
 */
package com.lorderen.mediaplayer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EndSampleFocusListener
  implements FocusListener
{
  private MusicEditor editor;

  EndSampleFocusListener(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void focusGained(FocusEvent e) {
  }

  public final void focusLost(FocusEvent e) {
    try {
        editor.endTimeField.setText(EffectsControlListener.formatTime(editor.musicFile.sampleToTime(Integer.parseInt(editor.endSampleField.getText()),true)));
      
    }
    catch (NumberFormatException ex) {
    	// Text that is not an integer, including an empty field, blanks the time field.
    	editor.endTimeField.setText("");
    }
    // The caret and scroll reset make the value show from its first character.
    editor.endTimeField.setCaretPosition(0);
    editor.endTimeField.setScrollOffset(0);
  }
}
