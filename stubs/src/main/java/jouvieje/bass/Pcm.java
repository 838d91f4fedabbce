package jouvieje.bass;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for BASS: the decoded 16-bit little-endian PCM of one file or memory block, decoded
 * through javax.sound (and its mp3/ogg/flac providers) as far as it is asked for.
 */
final class Pcm {

    final AudioFormat format;
    private AudioInputStream in;
    private byte[] data = new byte[0];
    private int size;
    private final long estimate;

    /** takes an opened stream and how many frames it is expected to hold (or -1) */
    Pcm(AudioInputStream source, long frames) {
        AudioFormat base = source.getFormat();
        format = new AudioFormat(base.getSampleRate(), 16, base.getChannels(), true, false);
        in = base.matches(format) ? source : AudioSystem.getAudioInputStream(format, source);
        if (frames < 0 && in.getFrameLength() > 0) {
            frames = in.getFrameLength();
        }
        estimate = Math.max(0, frames) * format.getFrameSize();
    }

    /** bytes of PCM: exact once decoded to the end, else the expected length */
    synchronized long length() {
        return in == null ? size : Math.max(size, estimate);
    }

    /** decodes up to byte end (or the end of the source); false if the source ends before */
    synchronized boolean decodeTo(long end) {
        byte[] chunk = new byte[65536 - 65536 % format.getFrameSize()];
        while (in != null && size < end) {
            int n;
            try {
                n = in.read(chunk);
            } catch (IOException e) {
                n = -1;
            }
            if (n < 0) {
                try {
                    in.close();
                } catch (IOException e) {
                    // already ended
                }
                in = null;
                size -= size % format.getFrameSize();
                break;
            }
            if (size + n > data.length) {
                data = Arrays.copyOf(data, Math.max(size + n, data.length * 2));
            }
            System.arraycopy(chunk, 0, data, size, n);
            size += n;
        }
        return size >= end;
    }

    /** copies up to len bytes from pos; returns how many there were */
    synchronized int get(long pos, byte[] out, int off, int len) {
        decodeTo(pos + len);
        int n = (int) Math.max(0, Math.min(len, size - pos));
        if (n > 0) {
            System.arraycopy(data, (int) pos, out, off, n);
        }
        return n;
    }

    /** the whole PCM mixed down to one channel */
    synchronized Pcm mono() {
        decodeTo(Long.MAX_VALUE);
        int ch = format.getChannels();
        int frames = size / format.getFrameSize();
        byte[] mono = new byte[frames * 2];
        for (int i = 0; i < frames; i++) {
            int sum = 0;
            for (int c = 0; c < ch; c++) {
                int p = (i * ch + c) * 2;
                sum += (short) ((data[p] & 0xff) | (data[p + 1] << 8));
            }
            int v = sum / ch;
            mono[i * 2] = (byte) v;
            mono[i * 2 + 1] = (byte) (v >> 8);
        }
        AudioFormat f = new AudioFormat(format.getSampleRate(), 16, 1, true, false);
        return new Pcm(new AudioInputStream(new ByteArrayInputStream(mono), f, frames), frames);
    }
}
