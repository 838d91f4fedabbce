/*
 * Stand-in for the BASS audio library (NativeBass): its recording channels.
 */
package jouvieje.bass;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.TargetDataLine;

import jouvieje.bass.callbacks.RECORDPROC;
import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.utils.BufferUtils;
import jouvieje.bass.utils.Pointer;

/**
 * A recording channel. A thread reads 100 ms blocks of 16-bit little-endian PCM from a javax.sound
 * TargetDataLine, applies the input's volume (silence while the input is off) and hands each block
 * to the RECORDPROC.
 */
final class Recording {

    final HRECORD handle;
    private final TargetDataLine line;
    private final RECORDPROC proc;
    private final Pointer user;
    private final int input;
    private volatile boolean running = true;
    private volatile long position;
    private final Thread thread;

    Recording(HRECORD handle, TargetDataLine line, int input, RECORDPROC proc, Pointer user) {
        this.handle = handle;
        this.line = line;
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
        AudioFormat format = line.getFormat();
        int block = Math.max(1, (int) (format.getSampleRate() / 10)) * format.getFrameSize();
        byte[] buf = new byte[block];
        while (running) {
            int n = line.read(buf, 0, block);
            if (!running) {
                break;
            }
            float volume = Bass.inputVolume(input);
            for (int i = 0; i + 1 < n; i += 2) {
                int s = Math.max(-32768, Math.min(32767, Math.round((short) ((buf[i] & 0xff) | (buf[i + 1] << 8)) * volume)));
                buf[i] = (byte) s;
                buf[i + 1] = (byte) (s >> 8);
            }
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
