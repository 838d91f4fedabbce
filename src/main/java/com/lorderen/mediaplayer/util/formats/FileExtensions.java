package com.lorderen.mediaplayer.util.formats;

/**
 * The audio file extensions the player knows, each with its dot: the ones it plays (offered for
 * file association and accepted by the converter) and the ones the converter writes.
 */
public final class FileExtensions {

	public static final FileExtensions INSTANCE = new FileExtensions();

	/** Extensions the player plays. */
	public static String[] extensions = { ".mp3", ".ogg", ".flac", ".wav", ".aif", ".aiff", ".au" };

	/** Extensions the converter writes (javax.sound, jump3r for MP3, java-flac-encoder for FLAC). */
	private static final String[] supportedFormats = { ".wav", ".mp3", ".flac", ".aif", ".au" };

	private FileExtensions() {
	}

	/** The output formats of the converter. */
	public String[] getExtensions() {
		return getSupportedFormats();
	}

	/** The output formats of the converter and the CD ripper. */
	public String[] getSupportedFormats() {
		return supportedFormats.clone();
	}
}
