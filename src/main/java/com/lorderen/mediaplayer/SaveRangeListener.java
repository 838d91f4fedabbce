/*
 * Saves the part of the music file between the typed start and end samples to a file chosen in a
 * save dialog.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

final class SaveRangeListener implements ActionListener
{
  private MusicEditor editor;

  SaveRangeListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent event) {
    // Non-integer text, or a start after the end, throws NumberFormatException, which is not
    // caught here, so nothing is saved.
    int start = Integer.parseInt(editor.startSampleField.getText());
    int end = Integer.parseInt(editor.endSampleField.getText());
    if (start > end){
        throw new NumberFormatException();
      }
    byte[] bytes = null;
    try {
      bytes = this.editor.musicFile.readRange(start, end);
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      return;
    }
    catch (IOException e) {
      e.printStackTrace();
      return;
    }
    // saveToFile chooses the target file itself, so no file is passed.
    if (!this.editor.saveToFile(bytes, null))
      System.out.println("saveBytesToFile fail...");
  }
}
