package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.tools.AudioFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import jouvieje.bass.examples.util.FileFilters;

/**
 * Lets the user pick another file and opens it in this same editor.
 */
final class OpenFileListener implements ActionListener {

    private MusicEditor editor;

    OpenFileListener(MusicEditor editor) {
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent e) {
        final JFileChooser jAudioOpenDialog = new JFileChooser();
        jAudioOpenDialog.setCurrentDirectory(new File("."));
        jAudioOpenDialog.setMultiSelectionEnabled(false);
        jAudioOpenDialog.resetChoosableFileFilters();
        jAudioOpenDialog.addChoosableFileFilter(FileFilters.allFiles);
        jAudioOpenDialog.addChoosableFileFilter(FileFilters.playableFiles);

        jAudioOpenDialog.setDialogTitle("Open a music");
        int userSelection = jAudioOpenDialog.showOpenDialog(PlayerGUI.getInstance().getFrame());


        if (userSelection == JFileChooser.APPROVE_OPTION) {
            // Set before openMedia, which reads filePath rather than taking it as an argument.
            editor.filePath = jAudioOpenDialog.getSelectedFile().getPath();

            try {
                editor.audioFile = new AudioFile(new File(editor.filePath));
            } catch (IOException error) {
            }
            // The timer starts only when one of the two BASS loaders accepted the file.
            if (editor.openMedia()) {
                editor.positionTimer.start();
            }
        }
    }
}
