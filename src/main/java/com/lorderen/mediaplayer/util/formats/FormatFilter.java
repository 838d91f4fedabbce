/*
 * Decides which entries a Swing file chooser shows: every folder, so the user can browse into it,
 * and any file whose lowercased name ends with one of FileExtensions.extensions.
 */
package com.lorderen.mediaplayer.util.formats;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and the audio files the player plays.
 */
public final class FormatFilter extends FileFilter {

	public static final FormatFilter INSTANCE = new FormatFilter();

	private FormatFilter() {
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		// Locale.ROOT keeps the lowercasing the same on every default locale, so "SONG.MP3"
		// matches ".mp3".
		String name = file.getName().toLowerCase(Locale.ROOT);
		for (String extension : FileExtensions.extensions) {
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return "Audio files";
	}
}
