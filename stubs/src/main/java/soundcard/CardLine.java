/*
 * Stand-in for the sound card (a device this machine lacks): what its lines share.
 */
package soundcard;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

/**
 * What a playback and a capture line share (format, buffer, open/start state, frame position, line
 * events). The buffer holds half a second unless a size is asked.
 */
abstract class CardLine implements DataLine {

    final CardMixer mixer;
    private final DataLine.Info info;
    AudioFormat format;
    int bufferSize;
    boolean open;
    boolean running;
    /** frames played (playback) or delivered to the reader (capture) since open */
    long framePosition;
    private final List<LineListener> listeners = new ArrayList<LineListener>();

    CardLine(CardMixer mixer, DataLine.Info info, AudioFormat format) {
        this.mixer = mixer;
        this.info = info;
        this.format = format;
        this.bufferSize = defaultBufferSize(format);
    }

    /** a linear PCM format with every field given */
    static boolean isPlain(AudioFormat f) {
        AudioFormat.Encoding e = f.getEncoding();
        int bits = f.getSampleSizeInBits();
        boolean pcm = (e.equals(AudioFormat.Encoding.PCM_SIGNED) || e.equals(AudioFormat.Encoding.PCM_UNSIGNED))
                && (bits == 8 || bits == 16 || bits == 24 || bits == 32)
                || e.equals(AudioFormat.Encoding.PCM_FLOAT) && (bits == 32 || bits == 64);
        return pcm && f.getSampleRate() > 0 && f.getChannels() > 0
                && f.getFrameSize() == f.getChannels() * bits / 8;
    }

    private static int defaultBufferSize(AudioFormat f) {
        return isPlain(f) ? Math.max(1, (int) (f.getSampleRate() / 2)) * f.getFrameSize() : AudioSystem.NOT_SPECIFIED;
    }

    /**
     * A second open on an open line is silently ignored, new format and buffer size included,
     * whereas the JDK's own lines throw IllegalStateException when reopened with a different
     * format.
     */
    public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        if (!isPlain(format)) {
            throw new IllegalArgumentException("Unsupported format: " + format);
        }
        synchronized (Card.LOCK) {
            if (open) {
                return;
            }
            this.format = format;
            int frame = format.getFrameSize();
            this.bufferSize = bufferSize > 0 ? Math.max(frame, bufferSize / frame * frame) : defaultBufferSize(format);
            opened();
            open = true;
            framePosition = 0;
            mixer.openLines.add(this);
        }
        fire(LineEvent.Type.OPEN);
    }

    public void open(AudioFormat format) throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() throws LineUnavailableException {
        open(format, bufferSize);
    }

    /** called under the lock when the line opens */
    abstract void opened() throws LineUnavailableException;

    @Override
    public void close() {
        synchronized (Card.LOCK) {
            if (!open) {
                return;
            }
            running = false;
            open = false;
            stopped();
            flushed();
            mixer.openLines.remove(this);
            Card.LOCK.notifyAll();
        }
        fire(LineEvent.Type.CLOSE);
    }

    @Override
    public boolean isOpen() {
        synchronized (Card.LOCK) {
            return open;
        }
    }

    @Override
    public void start() {
        synchronized (Card.LOCK) {
            if (!open || running) {
                return;
            }
            running = true;
            started();
            Card.LOCK.notifyAll();
        }
        fire(LineEvent.Type.START);
    }

    @Override
    public void stop() {
        synchronized (Card.LOCK) {
            if (!running) {
                return;
            }
            running = false;
            stopped();
            Card.LOCK.notifyAll();
        }
        fire(LineEvent.Type.STOP);
    }

    /** called under the lock */
    abstract void started();

    /** called under the lock */
    abstract void stopped();

    /** called under the lock: drop buffered data */
    abstract void flushed();

    @Override
    public void flush() {
        synchronized (Card.LOCK) {
            if (open) {
                flushed();
            }
            Card.LOCK.notifyAll();
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (Card.LOCK) {
            return running;
        }
    }

    @Override
    public boolean isActive() {
        return isRunning();
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public long getLongFramePosition() {
        synchronized (Card.LOCK) {
            return framePosition;
        }
    }

    @Override
    public long getMicrosecondPosition() {
        return (long) (getLongFramePosition() * 1000000.0 / format.getFrameRate());
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return info;
    }

    /**
     * The line offers no controls at all, so getControl throws for every type, whereas the JDK's
     * own playback lines offer gain and mute controls.
     */
    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    @Override
    public void addLineListener(LineListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeLineListener(LineListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners run synchronously on the thread that changed the line, after the card lock is
     * released, whereas the JDK's own lines deliver line events from a separate dispatch thread.
     */
    void fire(LineEvent.Type type) {
        LineListener[] all;
        synchronized (listeners) {
            all = listeners.toArray(new LineListener[0]);
        }
        LineEvent event = new LineEvent(this, type, getLongFramePosition());
        for (LineListener l : all) {
            l.update(event);
        }
    }

    /** waits on the card lock (held by the caller) for a tick of the card */
    static void await() {
        try {
            Card.LOCK.wait(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
