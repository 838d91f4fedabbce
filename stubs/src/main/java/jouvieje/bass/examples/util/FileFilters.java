package jouvieje.bass.examples.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the NativeBass examples' FileFilters: file chooser filters for every file and for
 * the files the stand-in engine plays.
 */
public final class FileFilters {

    private FileFilters() {
    }

    public static final FileFilter allFiles = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return true;
        }

        @Override
        public String getDescription() {
            return "All files";
        }
    };

    public static final FileFilter playableFiles = new FileFilter() {
        @Override
        public boolean accept(File f) {
            String name = f.getName().toLowerCase();
            return f.isDirectory() || name.matches(".*\\.(wav|aif|aiff|aifc|au|snd|mp3|ogg|flac)");
        }

        @Override
        public String getDescription() {
            return "Playable files (wav, aif, au, mp3, ogg, flac)";
        }
    };
}
