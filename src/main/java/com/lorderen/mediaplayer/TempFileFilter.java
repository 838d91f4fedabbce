package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileFilter;

/**
 * The temporary files cleanTempFiles removes from the working folder: files ending in ".tmp".
 */
final class TempFileFilter implements FileFilter {

	TempFileFilter(PlayerGUI gui) {
	}

	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".tmp");
	}
}
