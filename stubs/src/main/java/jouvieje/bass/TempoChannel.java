package jouvieje.bass;

import java.util.Arrays;

/**
 * Stand-in for BASS_FX: a tempo stream over a decoding channel. Tempo 0 passes the source
 * through; any other tempo stretches time keeping the pitch, by overlap-adding Hann-windowed
 * grains taken (1 + tempo/100) times as far apart as they are laid down.
 */
final class TempoChannel extends Channel {

    private static final int GRAIN = 2048;
    private static final int HOP = GRAIN / 2;

    final Channel source;
    /** BASS_ATTRIB_TEMPO: the change in percent */
    float tempo;
    private float[] fifo = new float[0];
    private int fifoFrames;
    private double analysis;
    private boolean sourceDone;
    private float[] overlap;
    private float[] ready;
    private int readyFrames;
    private int readyOffset;

    TempoChannel(int handle, int flags, Channel source) {
        super(handle, flags, source.format);
        this.source = source;
        reset();
    }

    private void reset() {
        fifoFrames = 0;
        analysis = 0;
        sourceDone = false;
        overlap = new float[GRAIN * channels];
        readyFrames = 0;
    }

    @Override
    long length() {
        return source.length();
    }

    @Override
    long position() {
        return source.position();
    }

    @Override
    long startPosition() {
        return source.startPosition();
    }

    @Override
    synchronized boolean seek(long bytes) {
        reset();
        return source.setPosition(bytes);
    }

    @Override
    synchronized int read(float[] out, int frames) {
        int done = 0;
        while (done < frames) {
            if (readyFrames > 0) {
                int n = Math.min(readyFrames, frames - done);
                System.arraycopy(ready, readyOffset * channels, out, done * channels, n * channels);
                readyOffset += n;
                readyFrames -= n;
                done += n;
            } else if (tempo == 0) {
                reset();
                float[] rest = new float[(frames - done) * channels];
                int n = source.decode(rest, frames - done);
                System.arraycopy(rest, 0, out, done * channels, n * channels);
                return done + n;
            } else if (!step()) {
                break;
            }
        }
        return done;
    }

    /** lays down the next HOP frames; false when the source has nothing more */
    private boolean step() {
        int start = (int) analysis;
        while (fifoFrames < start + GRAIN && !sourceDone) {
            float[] part = new float[GRAIN * channels];
            int n = source.decode(part, GRAIN);
            if (n == 0) {
                sourceDone = true;
            }
            if (fifo.length < (fifoFrames + n) * channels) {
                fifo = Arrays.copyOf(fifo, (fifoFrames + n) * channels * 2);
            }
            System.arraycopy(part, 0, fifo, fifoFrames * channels, n * channels);
            fifoFrames += n;
        }
        if (start >= fifoFrames) {
            return false;
        }
        // Grains are laid down at a fixed spacing with no search for the best-matching overlap,
        // whereas BASS_FX bases its tempo processing on SoundTouch, which aligns each overlap
        // before joining.
        for (int k = 0; k < GRAIN && start + k < fifoFrames; k++) {
            float w = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * k / GRAIN));
            for (int c = 0; c < channels; c++) {
                overlap[k * channels + c] += fifo[(start + k) * channels + c] * w;
            }
        }
        ready = Arrays.copyOf(overlap, HOP * channels);
        readyFrames = HOP;
        readyOffset = 0;
        System.arraycopy(overlap, HOP * channels, overlap, 0, (GRAIN - HOP) * channels);
        Arrays.fill(overlap, (GRAIN - HOP) * channels, GRAIN * channels, 0);
        analysis += HOP * (1 + tempo / 100.0);
        int drop = Math.min((int) analysis, fifoFrames);
        System.arraycopy(fifo, drop * channels, fifo, 0, (fifoFrames - drop) * channels);
        fifoFrames -= drop;
        analysis -= drop;
        return true;
    }
}
