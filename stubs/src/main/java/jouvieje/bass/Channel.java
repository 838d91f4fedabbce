/*
 * Stand-in for the BASS audio library (NativeBass): its channels.
 */
package jouvieje.bass;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import jouvieje.bass.callbacks.SYNCPROC;
import jouvieje.bass.structures.HSYNC;
import jouvieje.bass.utils.Pointer;

/**
 * A channel (stream, sample or tempo stream) with its byte position, syncs, attributes and 3D
 * place; unless it only decodes, a thread plays it through a javax.sound SourceDataLine in 10 ms
 * blocks (or at the real rate without output on the "no sound" device). Syncs are "mixtime": they
 * fire as the block that reaches them is decoded.
 */
abstract class Channel {

    static final int STOPPED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 3;
    static final int SAMPLE_LOOP = 4;
    static final int SAMPLE_3D = 8;
    static final int STREAM_DECODE = 0x200000;
    static final int SYNC_POS = 0;
    static final int SYNC_END = 2;

    /** one sync set on the channel */
    static final class Sync {
        final int type;
        final long pos;
        final SYNCPROC proc;
        final Pointer user;
        final HSYNC handle;

        Sync(int type, long pos, SYNCPROC proc, Pointer user, HSYNC handle) {
            this.type = type;
            this.pos = pos;
            this.proc = proc;
            this.user = user;
            this.handle = handle;
        }
    }

    final int handle;
    final int flags;
    final AudioFormat format;
    final int channels;
    final List<Sync> syncs = new ArrayList<Sync>();
    float volume = 1;
    int state = STOPPED;
    boolean ended;
    /** counts position changes, so the end can tell whether a sync moved the position */
    private int seeks;
    private int lastLevel;
    private Thread player;
    private SourceDataLine line;
    /** 3D position and velocity in use, and as set for the next BASS_Apply3D */
    private float[] pos3d = new float[3];
    private float[] vel3d = new float[3];
    private float[] newPos3d;
    private float[] newVel3d;
    private double phase;
    private float previous;

    Channel(int handle, int flags, AudioFormat format) {
        this.handle = handle;
        this.flags = flags;
        this.format = format;
        this.channels = format.getChannels();
    }

    final boolean isDecode() {
        return (flags & STREAM_DECODE) != 0;
    }

    final int frameSize() {
        return channels * 2;
    }

    abstract long length();

    abstract long position();

    /** where playing from the start begins (the end for a reverse stream) */
    abstract long startPosition();

    /** moves to a frame-aligned byte position; false if it lies beyond the end */
    abstract boolean seek(long bytes);

    /** decodes up to frames frames (16-bit scale floats, interleaved), stopping at a position sync */
    abstract int read(float[] out, int frames);

    synchronized boolean setPosition(long bytes) {
        if (!seek(bytes - bytes % frameSize())) {
            return false;
        }
        seeks++;
        ended = false;
        if (line != null && Thread.currentThread() != player) {
            line.flush();
        }
        return true;
    }

    /** fires the position syncs lying between from (excluded) and to (included) */
    final void firePositionSyncs(long from, long to) {
        for (Sync s : new ArrayList<Sync>(syncs)) {
            if (s.type == SYNC_POS && (from < to ? from < s.pos && s.pos <= to : to <= s.pos && s.pos < from)) {
                s.proc.SYNCPROC(s.handle, handle, 0, s.user);
            }
        }
    }

    /** decodes like read; at the end fires the end syncs and loops when asked; 0 once ended */
    synchronized int decode(float[] out, int frames) {
        if (ended) {
            return 0;
        }
        int n = read(out, frames);
        if (n == 0) {
            int before = seeks;
            for (Sync s : new ArrayList<Sync>(syncs)) {
                if (s.type == SYNC_END) {
                    s.proc.SYNCPROC(s.handle, handle, 0, s.user);
                }
            }
            if (seeks == before && (flags & SAMPLE_LOOP) != 0) {
                seek(startPosition());
            }
            n = seeks == before && (flags & SAMPLE_LOOP) == 0 ? 0 : read(out, frames);
            ended = n == 0;
        }
        lastLevel = level(out, n);
        return n;
    }

    /** decodes until frames frames are there or the channel ends */
    final synchronized int fill(float[] out, int frames) {
        float[] part = new float[frames * channels];
        int done = 0;
        while (done < frames) {
            int n = decode(part, frames - done);
            if (n == 0) {
                break;
            }
            System.arraycopy(part, 0, out, done * channels, n * channels);
            done += n;
        }
        return done;
    }

    /** peak levels: left in the low word, right in the high word (mono: both the same) */
    final int level(float[] pcm, int frames) {
        int left = 0;
        int right = 0;
        for (int i = 0; i < frames; i++) {
            left = Math.max(left, (int) Math.abs(pcm[i * channels]));
            right = Math.max(right, (int) Math.abs(pcm[i * channels + channels - 1]));
        }
        return Math.min(left, 32767) | Math.min(right, 32767) << 16;
    }

    /** the level now: decode channels decode the next 20 ms for it, -1 once ended */
    synchronized int getLevel() {
        if (isDecode()) {
            int frames = Math.max(1, (int) (format.getSampleRate() / 50));
            float[] buf = new float[frames * channels];
            int n = fill(buf, frames);
            return n == 0 ? -1 : level(buf, n);
        }
        return state == PLAYING ? lastLevel : 0;
    }

    synchronized int isActive() {
        return isDecode() ? (ended ? STOPPED : PLAYING) : state;
    }

    synchronized void set3D(float[] pos, float[] vel) {
        if (pos != null) {
            newPos3d = pos;
        }
        if (vel != null) {
            newVel3d = vel;
        }
    }

    synchronized void apply3D() {
        if (newPos3d != null) {
            pos3d = newPos3d;
        }
        if (newVel3d != null) {
            vel3d = newVel3d;
        }
        newPos3d = null;
        newVel3d = null;
    }

    private boolean is3D() {
        return (flags & SAMPLE_3D) != 0;
    }

    private AudioFormat outputFormat() {
        return new AudioFormat(format.getSampleRate(), 16, is3D() ? 2 : channels, true, false);
    }

    synchronized boolean play(boolean restart) {
        if (isDecode()) {
            return false;
        }
        if (restart) {
            setPosition(startPosition());
        }
        if (state == PLAYING) {
            return true;
        }
        state = PLAYING;
        if (player != null) {
            if (line != null) {
                line.start();
            }
            notifyAll();
            return true;
        }
        ended = false;
        line = null;
        if (!Bass.noSound) {
            try {
                AudioFormat out = outputFormat();
                line = AudioSystem.getSourceDataLine(out);
                line.open(out, Math.max(1, (int) (out.getSampleRate() / 10)) * out.getFrameSize());
                line.start();
            } catch (Exception e) {
                line = null;
            }
        }
        player = new Thread(new Runnable() {
            @Override
            public void run() {
                playBlocks();
            }
        }, "BASS channel " + handle);
        player.setDaemon(true);
        player.start();
        return true;
    }

    synchronized boolean pause() {
        if (state != PLAYING) {
            return false;
        }
        state = PAUSED;
        if (line != null) {
            line.stop();
        }
        return true;
    }

    synchronized boolean stop() {
        state = STOPPED;
        player = null;
        if (line != null) {
            line.stop();
            line.flush();
            line.close();
            line = null;
        }
        notifyAll();
        return true;
    }

    private void playBlocks() {
        Thread me = Thread.currentThread();
        AudioFormat out = outputFormat();
        int block = Math.max(1, (int) (format.getSampleRate() / 100));
        byte[] bytes = new byte[block * out.getFrameSize()];
        while (true) {
            SourceDataLine l;
            int n;
            synchronized (this) {
                while (state == PAUSED && player == me) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (player != me) {
                    return;
                }
                l = line;
                n = render(bytes, block);
            }
            if (n == 0) {
                if (l != null) {
                    l.drain();
                }
                synchronized (this) {
                    if (player == me) {
                        stop();
                    }
                }
                return;
            }
            if (l != null) {
                l.write(bytes, 0, n * out.getFrameSize());
            } else {
                try {
                    Thread.sleep(n * 1000L / (long) format.getSampleRate());
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** the next block for the line (lock held): volume applied, 3D channels placed in stereo */
    private int render(byte[] bytes, int block) {
        if (!is3D()) {
            float[] buf = new float[block * channels];
            int n = decode(buf, block);
            for (int i = 0; i < n * channels; i++) {
                put(bytes, i, buf[i] * volume);
            }
            return n;
        }
        float distance = Bass.distanceFactor;
        double x = pos3d[0] * distance;
        double d = Math.sqrt(x * x + pos3d[1] * distance * pos3d[1] * distance + pos3d[2] * distance * pos3d[2] * distance);
        double gain = volume * (d <= 1 ? 1 : 1 / (1 + Bass.rolloffFactor * (d - 1)));
        double pan = d > 0 ? x / d : 0;
        double away = d > 0 ? (vel3d[0] * pos3d[0] + vel3d[1] * pos3d[1] + vel3d[2] * pos3d[2]) * distance * distance / d : 0;
        double ratio = Math.max(0.5, Math.min(2, 343 / (343 + Bass.dopplerFactor * away)));
        int need = (int) (phase + block * ratio);
        float[] in = new float[need * channels];
        int got = fill(in, need);
        if (got == 0 && need > 0) {
            return 0;
        }
        float[] mono = new float[need + 1];
        mono[0] = previous;
        for (int i = 0; i < got; i++) {
            for (int c = 0; c < channels; c++) {
                mono[i + 1] += in[i * channels + c] / channels;
            }
        }
        for (int i = 0; i < block; i++) {
            double at = phase + i * ratio;
            int j = Math.min((int) at, need);
            double v = mono[j] + (mono[Math.min(j + 1, need)] - mono[j]) * (at - (int) at);
            put(bytes, i * 2, (float) (v * gain * Math.min(1, 1 - pan)));
            put(bytes, i * 2 + 1, (float) (v * gain * Math.min(1, 1 + pan)));
        }
        previous = mono[need];
        phase += block * ratio - need;
        return block;
    }

    private static void put(byte[] bytes, int sample, float v) {
        int s = Math.max(-32768, Math.min(32767, Math.round(v)));
        bytes[sample * 2] = (byte) s;
        bytes[sample * 2 + 1] = (byte) (s >> 8);
    }
}
