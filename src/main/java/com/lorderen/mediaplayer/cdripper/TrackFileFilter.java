package com.lorderen.mediaplayer.cdripper;

import java.io.File;
import java.io.FileFilter;

/**
 * The tracks of the disc folder: its files; folders are not.
 */
final class TrackFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.isFile();
	}
}
