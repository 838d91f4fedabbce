/*
 * Stand-in for Xuggler's com.xuggle.mediatool.IMediaWriter (see ToolFactory).
 */
package com.xuggle.mediatool;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public interface IMediaWriter {

	/** Takes length bytes of PCM in the given format. */
	void onAudioSamples(AudioFormat format, byte[] data, int length) throws IOException;

	/** The input has ended: writes the output file. */
	void onClose() throws IOException;
}
