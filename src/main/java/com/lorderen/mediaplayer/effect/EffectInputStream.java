/*
 * Wraps a byte stream and passes every chunk read to an AudioProcessor, which works on the
 * caller's buffer in place. Once the source is exhausted, it feeds zero bytes through the
 * processor until the processor's tail length, rounded down to a multiple of 4, has been emitted;
 * only then does it return -1. setProcessor must be called before any read.
 */
package com.lorderen.mediaplayer.effect;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EffectInputStream extends FilterInputStream {
    private AudioProcessor processor;
    /**
     * -1 means the tail length has not been asked for yet; it is fetched once, at the first end of
     * input.
     */
    private int flushRemaining = -1;

    public EffectInputStream(InputStream in) {
        super(in);
    }

    public final void setProcessor(AudioProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = super.read(b, off, len);
        // A source may stop inside a 16-bit sample (pipes, sockets): its second byte is read too,
        // so that samples stay aligned. Only whole samples go to the processor.
        if (bytesRead > 0 && bytesRead % 2 != 0 && bytesRead < len) {
            int next = in.read();
            if (next >= 0) b[off + bytesRead++] = (byte) next;
        }
        if (bytesRead > 0) {
            // An odd final byte is returned to the caller but not processed.
            processor.processSamples(b, off, bytesRead - bytesRead % 2);
            return bytesRead;
        }
        if (flushRemaining == -1) {
            flushRemaining = processor.getTailLength();
            // Rounds down to a multiple of 4 bytes, for example 4410 becomes 4408.
            flushRemaining = (flushRemaining / 4) * 4;
        }
        if (flushRemaining > 0) {
            int toFlush = Math.min(len, flushRemaining);
            // Silence is written first so the processor works on zeros and outputs only its
            // remaining tail.
            for (int i = off; i < off + toFlush; i++) b[i] = 0;
            processor.processSamples(b, off, toFlush);
            flushRemaining -= toFlush;
            return toFlush;
        }
        return -1;
    }
}
