/*
 * Stand-in for Xuggler's media writer (see ToolFactory): gathers the reader's PCM in a temporary
 * file and, at the end of the input, writes the output file in the format its extension names:
 * MP3 through the jump3r LAME port, any other type through the javax.sound file writers (WAV, AU,
 * AIFF, FLAC).
 */
package com.xuggle.mediatool;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class MediaWriter implements IMediaWriter {

	private final File output;
	private final String extension;
	private AudioFormat format;
	private File pcmFile;
	private OutputStream pcm;
	private long bytes;

	MediaWriter(String url) {
		output = new File(url);
		String name = output.getName();
		extension = name.substring(name.lastIndexOf('.') + 1);
	}

	public void onAudioSamples(AudioFormat format, byte[] data, int length) throws IOException {
		if (pcm == null) {
			if (!extension.equalsIgnoreCase("mp3") && fileType() == null) {
				throw new IOException("no writer for ." + extension + " files");
			}
			this.format = format;
			pcmFile = File.createTempFile("convert", ".pcm");
			pcmFile.deleteOnExit();
			pcm = new BufferedOutputStream(new FileOutputStream(pcmFile));
		}
		pcm.write(data, 0, length);
		bytes += length;
	}

	public void onClose() throws IOException {
		if (pcm == null) {
			throw new IOException("nothing was read for " + output);
		}
		pcm.close();
		try (AudioInputStream in = new AudioInputStream(new BufferedInputStream(new FileInputStream(pcmFile)),
				format, bytes / format.getFrameSize())) {
			if (extension.equalsIgnoreCase("mp3")) {
				encodeMp3(in);
			} else {
				AudioSystem.write(in, fileType(), output);
			}
		} finally {
			pcmFile.delete();
		}
	}

	/** The javax.sound file type whose extension or name is the output's extension, or null. */
	private AudioFileFormat.Type fileType() {
		for (AudioFileFormat.Type t : AudioSystem.getAudioFileTypes()) {
			if (t.getExtension().equalsIgnoreCase(extension) || t.toString().equalsIgnoreCase(extension)) {
				return t;
			}
		}
		return null;
	}

	private void encodeMp3(InputStream in) throws IOException {
		LameEncoder encoder = new LameEncoder(format);
		byte[] buffer = new byte[encoder.getPCMBufferSize()];
		byte[] mp3 = new byte[encoder.getMP3BufferSize()];
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(output))) {
			int n;
			while ((n = in.readNBytes(buffer, 0, buffer.length)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(buffer, 0, n, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
		} finally {
			encoder.close();
		}
	}
}
