/*
 * Stand-in for Xuggler's com.xuggle.mediatool (the FFmpeg-based media tool kit, not served on
 * Maven Central). Only what the converter calls: makeReader, makeWriter, IMediaReader.addListener
 * and readPacket. Decoding goes through javax.sound with the MP3, Ogg and FLAC SPIs; the output
 * format is chosen by the output file's extension: any type javax.sound can write (WAV, AU, AIFF,
 * and FLAC through java-flac-encoder) or MP3 through the jump3r LAME port.
 */
package com.xuggle.mediatool;

public final class ToolFactory {

	private ToolFactory() {
	}

	/** A reader of the sound file at the given path; nothing is opened before the first packet. */
	public static IMediaReader makeReader(String url) {
		return new MediaReader(url);
	}

	/** A writer of the given file in the format its extension names, fed by the reader it is added to. */
	public static IMediaWriter makeWriter(String url, IMediaReader reader) {
		return new MediaWriter(url);
	}
}
