package com.lorderen.mediaplayer.e;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with the given extension (".mp3"), in any case.
 */
public class ExtensionFileFilter implements FilenameFilter {

	private final String extension;

	public ExtensionFileFilter(String extension) {
		this.extension = extension.toLowerCase();
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(extension);
	}
}
