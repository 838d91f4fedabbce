package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.formats.FormatFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * The audio files left in the cache folder (the CD ripper's intermediate WAV files and the
 * like), which cleanTempFiles removes; the saved playlist default.xspf is kept.
 */
final class CacheFileFilter implements FileFilter {

	CacheFileFilter(PlayerGUI gui) {
	}

	@Override
	public final boolean accept(File file) {
		return file.isFile() && FormatFilter.INSTANCE.accept(file);
	}
}
