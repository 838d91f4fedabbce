package jouvieje.bass;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.TargetDataLine;

import jouvieje.bass.callbacks.RECORDPROC;
import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.utils.BufferUtils;
import jouvieje.bass.utils.Pointer;

/**
 * Stand-in for BASS: a recording channel. A thread reads 100 ms blocks of 16-bit little-endian
 * PCM from a javax.sound TargetDataLine, applies the input's volume (silence while the input is
 * off) and hands each block to the RECORDPROC.
 */
final class Recording {

    final HRECORD handle;
    final AudioFormat format;
    private final TargetDataLine line;
    private final RECORDPROC proc;
    private final Pointer user;
    private final int input;
    private volatile boolean running = true;
    private volatile long position;
    private volatile int level;
    private final Thread thread;

    Recording(HRECORD handle, TargetDataLine line, int input, RECORDPROC proc, Pointer user) {
        this.handle = handle;
        this.line = line;
        this.format = line.getFormat();
        this.input = input;
        this.proc = proc;
        this.user = user;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "BASS recording " + handle.asInt());
        thread.setDaemon(true);
        line.start();
        thread.start();
    }

    private void record() {
        int block = Math.max(1, (int) (format.getSampleRate() / 10)) * format.getFrameSize();
        byte[] buf = new byte[block];
        while (running) {
            int n = line.read(buf, 0, block);
            if (!running) {
                break;
            }
            float volume = Bass.inputVolume(input);
            int left = 0;
            int right = 0;
            for (int i = 0; i + 1 < n; i += 2) {
                int s = Math.max(-32768, Math.min(32767, Math.round((short) ((buf[i] & 0xff) | (buf[i + 1] << 8)) * volume)));
                buf[i] = (byte) s;
                buf[i + 1] = (byte) (s >> 8);
                if (i / 2 % format.getChannels() == 0) {
                    left = Math.max(left, Math.min(32767, Math.abs(s)));
                }
                if (i / 2 % format.getChannels() == format.getChannels() - 1) {
                    right = Math.max(right, Math.min(32767, Math.abs(s)));
                }
            }
            level = left | right << 16;
            position += n;
            ByteBuffer buffer = BufferUtils.newByteBuffer(n);
            buffer.put(buf, 0, n);
            buffer.rewind();
            if (n > 0 && proc != null && !proc.RECORDPROC(handle, buffer, n, user)) {
                running = false;
            }
        }
        line.stop();
        line.close();
    }

    long position() {
        return position;
    }

    int level() {
        return running ? level : 0;
    }

    boolean isRunning() {
        return running;
    }

    /** stops recording; once it returns the RECORDPROC is not called again */
    void stop() {
        running = false;
        line.stop();
        if (Thread.currentThread() != thread) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
