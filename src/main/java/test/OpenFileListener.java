/*
 * Handles Test3D's Add button. It loads the chosen file through BASS, first as music and then as a
 * sample. It then appends a Track for the file to the owner's list, or shows an error when neither
 * load works.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import jouvieje.bass.Bass;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSAMPLE;

final class OpenFileListener implements ActionListener {

    private Test3D owner;

    OpenFileListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // A cancelled dialog does nothing.
        if (this.owner.fileChooser.showOpenDialog(this.owner) == JFileChooser.APPROVE_OPTION) {
            final File file = this.owner.fileChooser.getSelectedFile();
            HMUSIC music;
            // Starts null because the sample load is skipped when the music load succeeds.
            HSAMPLE sample = null;
            // try loading as music first, then as a sample
            if (((music = Bass.BASS_MusicLoad(false, file.getPath(), 0L, 0, 524, 0)) != null)
                    || ((sample = Bass.BASS_SampleLoad(false, file.getPath(), 0L, 0, 1, 14)) != null)) {
                // IT LOADED!!!
                final Track t = new Track(this.owner);

                t.name = file.getName();
                t.music = music;
                t.sample = sample;
                // The handle comes from whichever load succeeded.
                t.handle = (music != null ? music.asInt() : sample.asInt());

                Bass.BASS_SampleGetChannel(t.sample, false);

                // Adding to this list is what makes the track selectable.
                this.owner.tracks.addElement(t);

            } else {
                // Reached only when both loads return null.
                this.owner.errorMessage("Can't load file (note samples must be mono)");
            }
        }

    }

}
