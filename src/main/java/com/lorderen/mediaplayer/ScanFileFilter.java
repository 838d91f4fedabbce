package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.formats.FormatFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * What FileScanWorker takes from a folder: its subfolders and the audio files the player plays.
 */
final class ScanFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return FormatFilter.INSTANCE.accept(file);
	}
}
