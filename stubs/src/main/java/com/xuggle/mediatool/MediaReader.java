/*
 * Stand-in for Xuggler's media reader (see ToolFactory): decodes any file javax.sound reads to
 * 16-bit signed little-endian PCM and hands it on in packets.
 */
package com.xuggle.mediatool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

final class MediaReader implements IMediaReader {

	private static final int PACKET_FRAMES = 4096;

	private final String url;
	private final List<IMediaWriter> writers = new ArrayList<IMediaWriter>();
	private AudioInputStream in;
	private byte[] packet;
	private IError end;

	MediaReader(String url) {
		this.url = url;
	}

	public void addListener(IMediaWriter writer) {
		writers.add(writer);
	}

	public IError readPacket() {
		if (end != null) {
			return end;
		}
		try {
			if (in == null) {
				open();
			}
			int n = 0;
			int r = 0;
			// A decoder may return 0 before the end, so only -1 ends the input.
			while (n < packet.length && (r = in.read(packet, n, packet.length - n)) >= 0) {
				n += r;
			}
			if (n > 0) {
				for (IMediaWriter w : writers) {
					w.onAudioSamples(in.getFormat(), packet, n);
				}
				return null;
			}
			in.close();
			for (IMediaWriter w : writers) {
				w.onClose();
			}
			end = new IError("end of file: " + url);
		} catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
			end = new IError(e.toString());
			close();
		}
		return end;
	}

	private void open() throws IOException, UnsupportedAudioFileException {
		AudioInputStream source = AudioSystem.getAudioInputStream(new File(url));
		AudioFormat f = source.getFormat();
		AudioFormat pcm = new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false);
		in = f.matches(pcm) ? source : AudioSystem.getAudioInputStream(pcm, source);
		packet = new byte[PACKET_FRAMES * pcm.getFrameSize()];
	}

	private void close() {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			// nothing more to read either way
		}
	}
}
