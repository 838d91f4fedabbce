package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileFilter;

/**
 * The log files in the cache folder (CrashHandler's), which cleanTempFiles removes.
 */
final class LogFileFilter implements FileFilter {

	LogFileFilter(PlayerGUI gui) {
	}

	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".log");
	}
}
