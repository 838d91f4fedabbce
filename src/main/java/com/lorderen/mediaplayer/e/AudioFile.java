package com.lorderen.mediaplayer.e;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * An audio file counted in the music editor's samples: the MPEG audio frames of an MP3, the pieces
 * its bytes can be cut into as they are, and the sample frames of any other file javax.sound reads.
 * A start time falls in the sample that holds it; an end time closes the last sample that begins
 * before it, so the samples from a start to an end, both included, cover the time between.
 */
public class AudioFile {

	/** kbit/s by bitrate index: MPEG 1 layer III, then MPEG 2 and 2.5 layer III */
	private static final int[][] BITRATES = {
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };
	/** Hz by version (0 MPEG 2.5, 2 MPEG 2, 3 MPEG 1) and sample rate index */
	private static final int[][] RATES = { { 11025, 12000, 8000 }, null, { 22050, 24000, 16000 },
			{ 44100, 48000, 32000 } };

	private final File file;
	/** samples per second */
	private final double rate;
	/** byte offsets of the MP3 frames, then the end of the last one; null for other files */
	private final long[] frames;

	public AudioFile(File file) throws IOException {
		this.file = file;
		if (!file.getName().toLowerCase().endsWith(".mp3")) {
			try {
				rate = AudioSystem.getAudioFileFormat(file).getFormat().getSampleRate();
			} catch (UnsupportedAudioFileException e) {
				throw new IOException(e);
			}
			frames = null;
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		int p = 0;
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// an ID3v2 tag: its size is kept in 7 bits a byte, a footer adds 10 bytes
			p = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f))
					+ ((data[5] & 0x10) != 0 ? 10 : 0);
		}
		List<Long> offsets = new ArrayList<Long>();
		double frameRate = 0;
		while (p + 4 <= data.length) {
			int[] header = header(data, p);
			if (header != null && p + header[0] <= data.length) {
				if (offsets.isEmpty()) {
					frameRate = header[1] / (double) header[2];
				}
				offsets.add((long) p);
				p += header[0];
			} else if (offsets.isEmpty()) {
				p++; // still looking for the first frame
			} else {
				break;
			}
		}
		if (offsets.isEmpty()) {
			throw new IOException("No MPEG audio frame in " + file);
		}
		offsets.add((long) p);
		rate = frameRate;
		frames = new long[offsets.size()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = offsets.get(i);
		}
	}

	/** a layer III frame header at p: its length in bytes, sample rate and samples; else null */
	private static int[] header(byte[] data, int p) {
		int b1 = data[p + 1] & 0xff;
		int b2 = data[p + 2] & 0xff;
		int version = (b1 >> 3) & 3;
		if ((data[p] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || ((b1 >> 1) & 3) != 1
				|| (b2 >> 4) == 0 || (b2 >> 4) == 15 || ((b2 >> 2) & 3) == 3) {
			return null;
		}
		int samples = version == 3 ? 1152 : 576;
		int sampleRate = RATES[version][(b2 >> 2) & 3];
		int bitrate = BITRATES[version == 3 ? 0 : 1][b2 >> 4] * 1000;
		return new int[] { samples / 8 * bitrate / sampleRate + ((b2 >> 1) & 1), sampleRate, samples };
	}

	public File getFile() {
		return file;
	}

	/** the sample holding the time in seconds; with end, the last sample that begins before it */
	public int timeToSample(double seconds, boolean end) {
		double s = seconds * rate;
		return end ? (int) Math.ceil(s) - 1 : (int) Math.floor(s);
	}

	/** the time in seconds at which the sample begins; with end, at which it ends */
	public float sampleToTime(int sample, boolean end) {
		return (float) ((end ? sample + 1 : sample) / rate);
	}

	/** the bytes of the MP3 frames from start to end, both included, as far as the file has them */
	public byte[] readRange(int start, int end) throws IOException {
		if (frames == null) {
			throw new IOException("Only an MP3 is cut into frames: " + file);
		}
		int count = frames.length - 1;
		long from = frames[Math.max(0, Math.min(start, count))];
		long to = frames[Math.max(0, Math.min(end + 1, count))];
		byte[] bytes = new byte[(int) Math.max(0, to - from)];
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(from);
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return bytes;
	}
}
