package soundcard;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Stand-in sound card: a capture line. From its opening it delivers the file named by the
 * system property {@code soundcard.in} (converted to the line's format), then silence, at the
 * real rate while it runs; what the reader leaves longer than the buffer holds is lost.
 */
class CaptureLine extends CardLine implements TargetDataLine {

    private byte[] source = new byte[0];
    private byte[] silence = new byte[0];
    private long delivered;
    private long startNanos;
    private long readPos;

    CaptureLine(CardMixer mixer, DataLine.Info info, AudioFormat format) {
        super(mixer, info, format);
    }

    @Override
    void opened() throws LineUnavailableException {
        source = Card.input(format);
        silence = new byte[format.getFrameSize()];
        for (int c = 0; c < format.getChannels(); c++) {
            Card.put(silence, c * format.getSampleSizeInBits() / 8, format, 0);
        }
        delivered = 0;
        readPos = 0;
    }

    /** bytes the card has captured so far (lock held) */
    private long produced() {
        return running ? delivered + sinceStart() : delivered;
    }

    /** bytes captured since the line last started (lock held) */
    private long sinceStart() {
        long frames = (long) ((System.nanoTime() - startNanos) * (double) format.getFrameRate() / 1e9);
        return frames * format.getFrameSize();
    }

    @Override
    void started() {
        startNanos = System.nanoTime();
    }

    @Override
    void stopped() {
        delivered += sinceStart();
    }

    @Override
    void flushed() {
        readPos = produced();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (len % format.getFrameSize() != 0) {
            throw new IllegalArgumentException("Illegal request to read non-integral number of frames ("
                    + len + " bytes, frameSize = " + format.getFrameSize() + " bytes)");
        }
        synchronized (Card.LOCK) {
            int got = 0;
            while (got < len && open) {
                long p = produced();
                if (p - readPos > bufferSize) {
                    readPos = p - bufferSize;
                }
                int n = (int) Math.min(len - got, p - readPos);
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        long q = readPos + i;
                        b[off + got + i] = q < source.length ? source[(int) q]
                                : silence[(int) ((q - source.length) % silence.length)];
                    }
                    readPos += n;
                    got += n;
                } else if (running) {
                    await();
                } else {
                    break;
                }
            }
            return got;
        }
    }

    @Override
    public int available() {
        synchronized (Card.LOCK) {
            return open ? (int) Math.min(produced() - readPos, bufferSize) : 0;
        }
    }

    @Override
    public void drain() {
        // a capture line has nothing to play out
    }

    @Override
    public long getLongFramePosition() {
        synchronized (Card.LOCK) {
            return produced() / format.getFrameSize();
        }
    }
}
