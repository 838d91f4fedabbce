package soundcard;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in sound card: a playback line. Written bytes wait in the line's buffer and the card
 * consumes them at the real rate of their format while the line runs (write blocks while the
 * buffer is full, drain until it is empty).
 */
class PlaybackLine extends CardLine implements SourceDataLine {

    private byte[] ring = new byte[0];
    private int head;
    private int count;
    /** frames of the card's clock at which this line has been served */
    long due;
    /** what the last tick took from the buffer, for the card's output file */
    byte[] played = new byte[0];
    int playedFrames;
    long expectedFrames;

    PlaybackLine(CardMixer mixer, DataLine.Info info, AudioFormat format) {
        super(mixer, info, format);
    }

    @Override
    void opened() {
        ring = new byte[bufferSize];
        head = 0;
        count = 0;
    }

    @Override
    void started() {
        Card.running(this);
    }

    @Override
    void stopped() {
        Card.stopped(this);
    }

    @Override
    void flushed() {
        head = 0;
        count = 0;
    }

    @Override
    public int write(byte[] b, int off, int len) {
        if (len % format.getFrameSize() != 0) {
            throw new IllegalArgumentException("Illegal request to write non-integral number of frames ("
                    + len + " bytes, frameSize = " + format.getFrameSize() + " bytes)");
        }
        synchronized (Card.LOCK) {
            int written = 0;
            while (written < len && open) {
                int n = Math.min(ring.length - count, len - written);
                if (n == 0) {
                    await();
                    continue;
                }
                int tail = (head + count) % ring.length;
                int first = Math.min(n, ring.length - tail);
                System.arraycopy(b, off + written, ring, tail, first);
                System.arraycopy(b, off + written + first, ring, 0, n - first);
                count += n;
                written += n;
            }
            return written;
        }
    }

    @Override
    public int available() {
        synchronized (Card.LOCK) {
            return open ? ring.length - count : 0;
        }
    }

    @Override
    public void drain() {
        synchronized (Card.LOCK) {
            while (open && running && count > 0) {
                await();
            }
        }
    }

    @Override
    public boolean isActive() {
        synchronized (Card.LOCK) {
            return running && count > 0;
        }
    }

    /** one tick of the card (lock held): takes the frames due since the last tick */
    void consume(long now) {
        int frame = format.getFrameSize();
        long target = Card.frames(now, format.getFrameRate());
        expectedFrames = target - due;
        due = target;
        playedFrames = (int) Math.min(expectedFrames, count / frame);
        int n = playedFrames * frame;
        if (played.length < n) {
            played = new byte[n];
        }
        int first = Math.min(n, ring.length - head);
        System.arraycopy(ring, head, played, 0, first);
        System.arraycopy(ring, 0, played, first, n - first);
        head = ring.length == 0 ? 0 : (head + n) % ring.length;
        count -= n;
        framePosition += playedFrames;
    }
}
