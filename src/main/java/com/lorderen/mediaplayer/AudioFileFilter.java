package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.formats.FormatFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * The audio files the player plays; folders are not.
 */
final class AudioFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.isFile() && FormatFilter.INSTANCE.accept(file);
	}
}
