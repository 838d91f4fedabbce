/*
 * Stand-in for jAudio's jAudioFeatureExtractor.jAudioTools.AudioSamples (McGill jAudio, not served
 * on Maven Central). Only what the music editor's Save calls: read a sound file through javax.sound
 * (with the MP3, Ogg and FLAC SPIs), take the samples between two times in seconds, and save them.
 */
package jAudioFeatureExtractor.jAudioTools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class AudioSamples {

	/** The samples, one row per channel, each in -1 to 1. */
	private double[][] samples;

	private final float sampleRate;

	/** Bits per sample of the saved file: the source's when it is PCM, else 16. */
	private final int bits;

	/**
	 * Reads the whole file. With normalise, the samples are scaled so the loudest reaches full
	 * scale. The identifier is not used here.
	 */
	public AudioSamples(File file, String uniqueId, boolean normalise) throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(file);
		AudioFormat f = in.getFormat();
		boolean pcm = f.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED)
				|| f.getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED);
		if (!pcm) {
			f = new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false);
			in = AudioSystem.getAudioInputStream(f, in);
		}
		byte[] data = in.readAllBytes();
		in.close();
		sampleRate = f.getSampleRate();
		bits = f.getSampleSizeInBits();
		int bytesPerSample = f.getFrameSize() / f.getChannels();
		int frames = data.length / f.getFrameSize();
		boolean signed = f.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED);
		double scale = Math.pow(2, bits - 1);
		samples = new double[f.getChannels()][frames];
		for (int i = 0; i < frames; i++) {
			for (int c = 0; c < samples.length; c++) {
				int at = (i * samples.length + c) * bytesPerSample;
				long v = 0;
				for (int b = 0; b < bytesPerSample; b++) {
					int k = f.isBigEndian() ? at + b : at + bytesPerSample - 1 - b;
					v = (v << 8) | (data[k] & 0xff);
				}
				// Sign-extend signed samples; unsigned ones are centred on half the range.
				v = signed ? (v << (64 - bits)) >> (64 - bits) : v - (long) scale;
				samples[c][i] = v / scale;
			}
		}
		if (normalise) {
			scaleToPeak(samples);
		}
	}

	/** The samples from start to end (seconds, kept within the file), one row per channel. */
	public double[][] getSamplesChannelSegregated(double start, double end) throws Exception {
		int frames = samples.length == 0 ? 0 : samples[0].length;
		int from = (int) Math.max(0, Math.min(frames, Math.round(start * sampleRate)));
		int to = (int) Math.max(0, Math.min(frames, Math.round(end * sampleRate)));
		if (to < from) {
			throw new Exception("end time " + end + " s is before start time " + start + " s");
		}
		double[][] part = new double[samples.length][];
		for (int c = 0; c < samples.length; c++) {
			part[c] = Arrays.copyOfRange(samples[c], from, to);
		}
		return part;
	}

	/** Replaces the samples, one row per channel. */
	public void setSamples(double[][] samples) {
		this.samples = samples;
	}

	/**
	 * Saves the samples as signed PCM of the source's sample rate and bits in the given file type.
	 * With normaliseIfClipped, samples beyond full scale are scaled back into it.
	 */
	public void saveAudio(File file, boolean normaliseIfClipped, AudioFileFormat.Type type, boolean bigEndian)
			throws Exception {
		double[][] out = samples;
		if (normaliseIfClipped && peak(out) > 1) {
			out = new double[samples.length][];
			for (int c = 0; c < samples.length; c++) {
				out[c] = samples[c].clone();
			}
			scaleToPeak(out);
		}
		int channels = out.length;
		int frames = channels == 0 ? 0 : out[0].length;
		int bytesPerSample = (bits + 7) / 8;
		double max = Math.pow(2, bits - 1);
		byte[] data = new byte[frames * channels * bytesPerSample];
		for (int i = 0; i < frames; i++) {
			for (int c = 0; c < channels; c++) {
				long v = Math.max((long) -max, Math.min((long) max - 1, Math.round(out[c][i] * max)));
				int at = (i * channels + c) * bytesPerSample;
				for (int b = 0; b < bytesPerSample; b++) {
					int k = bigEndian ? at + bytesPerSample - 1 - b : at + b;
					data[k] = (byte) (v >> (8 * b));
				}
			}
		}
		AudioFormat format = new AudioFormat(sampleRate, bits, channels, true, bigEndian);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames), type, file);
	}

	private static double peak(double[][] s) {
		double p = 0;
		for (double[] channel : s) {
			for (double v : channel) {
				p = Math.max(p, Math.abs(v));
			}
		}
		return p;
	}

	private static void scaleToPeak(double[][] s) {
		double p = peak(s);
		if (p > 0) {
			for (double[] channel : s) {
				for (int i = 0; i < channel.length; i++) {
					channel[i] /= p;
				}
			}
		}
	}
}
