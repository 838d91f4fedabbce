/*
 * Cuts the span between the editor's start and end time fields out of the loaded audio and saves
 * it. MP3 sources are handed to SaveRangeListener. For other sources the user picks a target in a
 * save dialog, and AudioSamples reloads the source file and keeps only that span. The result is
 * written as a WAVE file, and the user may then open a ConverterFrame on it. Any exception is
 * printed, and the action ends with no message to the user.
 */
package com.lorderen.mediaplayer;

import jAudioFeatureExtractor.jAudioTools.AudioSamples;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

final class SaveListener implements ActionListener {
    private MusicEditor editor;

    // Constructor
    SaveListener(MusicEditor editor) {
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent e) {
        // An MP3 is cut as it is, frame by frame, between the sample fields.
        if (editor.filePath.toLowerCase().endsWith(".mp3")) {
            // Returning here keeps an MP3 from also running through the WAV trimming path below.
            new SaveRangeListener(editor).actionPerformed(e);
            return;
        }
        try {
            final JFileChooser saveDialog = new JFileChooser();
            saveDialog.setCurrentDirectory(editor.musicFile.getFile().getParentFile());
            saveDialog.setSelectedFile(new File("newAudioFileTrim.wav"));
            saveDialog.setDialogTitle("Save as...");

            int userSelection = saveDialog.showSaveDialog(PlayerGUI.getInstance().getFrame());
            if (userSelection == JFileChooser.APPROVE_OPTION) {

                // Both bounds come from the text fields, so a value typed by hand counts the same
                // as one set with the mouse.
                float startAt = EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText());
                float endAt = EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText());
                AudioSamples audioSamples = new AudioSamples(editor.musicFile.getFile(), "", false);
                double[][] samplesSegregated = audioSamples.getSamplesChannelSegregated(startAt, endAt);
                // The loaded samples are replaced by the cut segment, so saveAudio writes only the
                // chosen span.
                audioSamples.setSamples(samplesSegregated);

                String savePath = "";
                File file = saveDialog.getSelectedFile();


                // Only the exact suffixes ".wav" and ".WAV" are kept. For example, "cut" becomes
                // "cut.wav", while "cut.Wav" becomes "cut.Wav.wav".
                if (file.getName().endsWith(".wav") || file.getName().endsWith(".WAV")) {
                    savePath = file.getAbsolutePath();
                } else {
                    savePath = file.getAbsolutePath() + ".wav";
                }
                audioSamples.saveAudio(new File(savePath), true, AudioFileFormat.Type.WAVE, false);

                int convertToAnotherFormat = JOptionPane.showConfirmDialog(PlayerGUI.getInstance().getFrame(), "You like to convert this file to another format?", "Finish!", JOptionPane.YES_NO_OPTION);
                if (convertToAnotherFormat == JOptionPane.YES_OPTION) {
                    // The converter gets the path that was actually written, including any added
                    // ".wav" suffix.
                    new ConverterFrame(new File(savePath));
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
