/*
 * Stand-in for the sound card (a device this machine lacks): the card's clock and files.
 */
package soundcard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;

/**
 * The sound card's clock (every few milliseconds the running playback lines give up the frames
 * due), the output file of what was played (system property {@code soundcard.out}: 16-bit PCM WAV
 * at the rate and channels of the first line played after the property is set or changed, running
 * lines mixed, silence while a running line has nothing queued, nothing while no line runs), the
 * input file of the capture lines (system property {@code soundcard.in}) and linear PCM sample
 * access.
 */
final class Card {

    static final Object LOCK = new Object();

    private static final List<PlaybackLine> RUNNING = new ArrayList<PlaybackLine>();
    private static Thread clock;
    private static long mixStart;
    private static long mixWritten;
    private static AudioFormat outFormat;
    private static String outPath;
    private static RandomAccessFile out;
    private static long outBytes;

    private Card() {
    }

    /** a playback line starts (lock held) */
    static void running(PlaybackLine line) {
        long now = System.nanoTime();
        tick(now);
        if (RUNNING.isEmpty()) {
            mixStart = now;
            mixWritten = 0;
        }
        RUNNING.add(line);
        line.due = frames(now, line.format.getFrameRate());
        String path = System.getProperty("soundcard.out");
        if (path == null ? outPath != null : !path.equals(outPath)) {
            openOutput(line.format, path);
        }
        if (clock == null) {
            clock = new Thread("sound card") {
                @Override
                public void run() {
                    while (true) {
                        synchronized (LOCK) {
                            tick(System.nanoTime());
                            LOCK.notifyAll();
                        }
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            clock.setDaemon(true);
            clock.start();
        }
    }

    /** a playback line stops (lock held): it plays what was due up to now */
    static void stopped(PlaybackLine line) {
        tick(System.nanoTime());
        RUNNING.remove(line);
    }

    /** frames at the given rate from the start of the card's clock to now (lock held) */
    static long frames(long now, float rate) {
        return (long) ((now - mixStart) * (double) rate / 1e9);
    }

    private static void tick(long now) {
        if (RUNNING.isEmpty()) {
            return;
        }
        for (PlaybackLine line : RUNNING) {
            line.consume(now);
        }
        if (out == null) {
            return;
        }
        int ch = outFormat.getChannels();
        long target = frames(now, outFormat.getFrameRate());
        int n = (int) (target - mixWritten);
        if (n <= 0) {
            return;
        }
        mixWritten = target;
        double[] mix = new double[n * ch];
        for (PlaybackLine line : RUNNING) {
            for (int i = 0; i < n && line.expectedFrames > 0; i++) {
                long j = i * line.expectedFrames / n;
                if (j >= line.playedFrames) {
                    break;
                }
                for (int c = 0; c < ch; c++) {
                    mix[i * ch + c] += channel(line.played, (int) j * line.format.getFrameSize(), line.format, c, ch);
                }
            }
        }
        byte[] bytes = new byte[mix.length * 2];
        for (int i = 0; i < mix.length; i++) {
            put(bytes, i * 2, outFormat, mix[i]);
        }
        try {
            out.seek(44 + outBytes);
            out.write(bytes);
            outBytes += bytes.length;
            out.seek(4);
            out.write(le32(36 + outBytes));
            out.seek(40);
            out.write(le32(outBytes));
        } catch (IOException e) {
            System.err.println("soundcard.out: " + e);
            out = null;
        }
    }

    /** starts a new output file (none when path is null) */
    private static void openOutput(AudioFormat first, String path) {
        outFormat = new AudioFormat(first.getSampleRate(), 16, first.getChannels(), true, false);
        outPath = path;
        try {
            if (out != null) {
                out.close();
                out = null;
            }
            if (path == null) {
                return;
            }
            out = new RandomAccessFile(path, "rw");
            out.setLength(0);
            int ch = outFormat.getChannels();
            int rate = (int) outFormat.getSampleRate();
            byte[] h = new byte[44];
            System.arraycopy("RIFF".getBytes("US-ASCII"), 0, h, 0, 4);
            System.arraycopy(le32(36), 0, h, 4, 4);
            System.arraycopy("WAVEfmt ".getBytes("US-ASCII"), 0, h, 8, 8);
            System.arraycopy(le32(16), 0, h, 16, 4);
            h[20] = 1;
            h[22] = (byte) ch;
            System.arraycopy(le32(rate), 0, h, 24, 4);
            System.arraycopy(le32(rate * ch * 2), 0, h, 28, 4);
            h[32] = (byte) (ch * 2);
            h[34] = 16;
            System.arraycopy("data".getBytes("US-ASCII"), 0, h, 36, 4);
            out.write(h);
            outBytes = 0;
        } catch (IOException e) {
            System.err.println("soundcard.out: cannot write " + path + ": " + e);
            out = null;
        }
    }

    private static byte[] le32(long v) {
        return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
    }

    /** the capture input (system property soundcard.in) in the given format; empty when none */
    static byte[] input(AudioFormat format) throws LineUnavailableException {
        String path = System.getProperty("soundcard.in");
        if (path == null) {
            return new byte[0];
        }
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new File(path));
            AudioFormat f = in.getFormat();
            if (!CardLine.isPlain(f)) {
                AudioFormat pcm = new AudioFormat(f.getSampleRate(), 16, f.getChannels(), true, false);
                in = AudioSystem.getAudioInputStream(pcm, in);
                f = pcm;
            }
            byte[] data = in.readAllBytes();
            in.close();
            int frames = data.length / f.getFrameSize();
            int outFrames = (int) ((long) frames * (long) format.getSampleRate() / (long) f.getSampleRate());
            int ch = format.getChannels();
            int osize = format.getSampleSizeInBits() / 8;
            byte[] result = new byte[outFrames * format.getFrameSize()];
            for (int i = 0; i < outFrames; i++) {
                int p = (int) ((long) i * frames / outFrames) * f.getFrameSize();
                for (int c = 0; c < ch; c++) {
                    put(result, i * format.getFrameSize() + c * osize, format, channel(data, p, f, c, ch));
                }
            }
            return result;
        } catch (Exception e) {
            throw new LineUnavailableException("soundcard.in: cannot read " + path + ": " + e);
        }
    }

    /**
     * channel c of ch from the frame at byte p in format f: the mean of f's channels when ch is
     * mono, else f's channel c (its last one where f has fewer)
     */
    private static double channel(byte[] b, int p, AudioFormat f, int c, int ch) {
        int fch = f.getChannels();
        int size = f.getSampleSizeInBits() / 8;
        if (ch == 1 && fch > 1) {
            double v = 0;
            for (int k = 0; k < fch; k++) {
                v += sample(b, p + k * size, f) / fch;
            }
            return v;
        }
        return sample(b, p + Math.min(c, fch - 1) * size, f);
    }

    /** the sample at byte p as a value in [-1, 1) */
    static double sample(byte[] b, int p, AudioFormat f) {
        int bytes = f.getSampleSizeInBits() / 8;
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            int k = f.isBigEndian() ? i : bytes - 1 - i;
            v = (v << 8) | (b[p + k] & 0xff);
        }
        if (f.getEncoding().equals(AudioFormat.Encoding.PCM_FLOAT)) {
            return bytes == 4 ? Float.intBitsToFloat((int) v) : Double.longBitsToDouble(v);
        }
        long full = 1L << (bytes * 8 - 1);
        if (f.getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED)) {
            v -= full;
        } else if (bytes < 8 && v >= full) {
            v -= 2 * full;
        }
        return v / (double) full;
    }

    /** writes a value in [-1, 1) as the sample at byte p (clipped) */
    static void put(byte[] b, int p, AudioFormat f, double x) {
        int bytes = f.getSampleSizeInBits() / 8;
        long v;
        if (f.getEncoding().equals(AudioFormat.Encoding.PCM_FLOAT)) {
            v = bytes == 4 ? Float.floatToIntBits((float) x) : Double.doubleToLongBits(x);
        } else {
            long full = 1L << (bytes * 8 - 1);
            v = Math.max(-full, Math.min(full - 1, Math.round(x * full)));
            if (f.getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED)) {
                v += full;
            }
        }
        for (int i = 0; i < bytes; i++) {
            int k = f.isBigEndian() ? bytes - 1 - i : i;
            b[p + k] = (byte) (v >> (8 * i));
        }
    }
}
