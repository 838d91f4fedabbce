/*
 * Lets the user pick a new file for the editor. On approval, filePath points at the choice and the
 * file is read as an AudioFile. The current channel is then stopped and a new stream is opened,
 * and the repaint timer restarts if that succeeds.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.e.AudioFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jouvieje.bass.examples.util.FileFilters;

final class OpenFileListener implements ActionListener
{
  private MusicEditor editor;

  OpenFileListener(MusicEditor editor) {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent event) {
	JFileChooser chooser;
	(chooser = new JFileChooser()).setCurrentDirectory(new File("."));
	chooser.setMultiSelectionEnabled(false);
	chooser.resetChoosableFileFilters();
	chooser.addChoosableFileFilter(FileFilters.allFiles);
	chooser.addChoosableFileFilter(FileFilters.playableFiles);
	chooser.setDialogTitle("Open a music");
    if (chooser.showOpenDialog(PlayerGUI.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION) {
      // Kept so that a failed read can restore the old path.
      String previous = this.editor.filePath;
      this.editor.filePath = chooser.getSelectedFile().getPath();
      try {
      	this.editor.musicFile = new AudioFile(new File(editor.filePath));
  	  } catch (IOException e) {
  	    // On failure the editor keeps its old path and channel untouched.
  	    this.editor.filePath = previous;
  	    JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(), "Can't open file", "Warning!", JOptionPane.WARNING_MESSAGE);
  	    return;
  	  }
      // Creates a new channel and render thread. The previous channel is stopped, not freed.
      new StopListener(this.editor).actionPerformed(event);
      if (this.editor.openStream())
        this.editor.repaintTimer.start();
    }
  }
}
