/*
 * Limits a file chooser to directories and to files whose extension appears in a fixed list of
 * audio and tracker-module types.
 */
package test;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AudioFileFilter extends FileFilter {

    AudioFileFilter(Test3D owner) {}

    @Override
    public final String getDescription() {
        return "wav/aif/mo3/xm/mod/s3m/it/mtm/umx";
    }

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String extension;
        int dot;
        String name = file.getName();
        // Only text after the last dot counts, lowercased, so "song.backup.MOD" yields "mod".
        if ((dot = name.lastIndexOf(".")) != -1) {
            extension = name.substring(dot + 1).toLowerCase();
        } else {
            extension = "";
        }
        // Matching is a substring search of the semicolon-joined list rather than an exact
        // comparison with each entry.
        return "wav;aif;mo3;xm;mod;s3m;it;mtm;umx".contains(extension);
    }
}
