package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * The playlist files PlaylistReader reads: .xspf, .m3u and .pls files.
 */
final class PlaylistFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(xspf|m3u|pls)");
	}
}
