package test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** WAV files for the tests: 44.1 kHz 16-bit sweeps, and their samples. */
final class Sound {

    private Sound() {
    }

    /** a sweep from startHz to endHz, the second channel (if any) at half the amplitude */
    static File sweep(File file, int channels, double seconds, double startHz, double endHz) throws Exception {
        int frames = (int) (seconds * 44100);
        ByteBuffer b = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            double t = i / 44100.0;
            double v = Math.sin(2 * Math.PI * (startHz * t + (endHz - startHz) * t * t / (2 * seconds)));
            for (int c = 0; c < channels; c++) {
                b.putShort((short) (12000 * v / (c + 1)));
            }
        }
        AudioFormat format = new AudioFormat(44100, 16, channels, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b.array()), format, frames),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** the interleaved samples of a 16-bit WAV */
    static short[] samples(File wav) throws Exception {
        AudioInputStream in = AudioSystem.getAudioInputStream(wav);
        return shorts(in.readAllBytes(), in.getFormat().isBigEndian());
    }

    static short[] shorts(byte[] bytes, boolean bigEndian) {
        short[] s = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /** index of the first sample that is not 0 */
    static int onset(short[] s) {
        int i = 0;
        while (i < s.length && s[i] == 0) {
            i++;
        }
        return i;
    }

    /** upward zero crossings of one channel over frames [from, to) */
    static int crossings(short[] s, int channels, int channel, int from, int to) {
        int n = 0;
        for (int i = from + 1; i < to; i++) {
            if (s[(i - 1) * channels + channel] < 0 && s[i * channels + channel] >= 0) {
                n++;
            }
        }
        return n;
    }
}
