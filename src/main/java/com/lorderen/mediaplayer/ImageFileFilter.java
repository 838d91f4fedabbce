package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileFilter;

/**
 * The downloaded images (covers) in the cache folder, which cleanTempFiles removes.
 */
final class ImageFileFilter implements FileFilter {

	ImageFileFilter(PlayerGUI gui) {
	}

	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)");
	}
}
