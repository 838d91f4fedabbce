package com.lorderen.mediaplayer.effect;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every chunk read passes through the processor. After the source ends, silence is appended.
 */
public final class EffectInputStream extends FilterInputStream {

	private AudioProcessor processor;
	private int padBytes = -1;

	public EffectInputStream(InputStream in) {
        super(in);
	}
        
	public final void setProcessor(AudioProcessor ap) {
		processor = ap;
	}

	@Override
	public final int read(byte[] b, int offset, int n) throws IOException {
		// setProcessor must be called before the first read.
		int i = super.read(b, offset, n);
		if (i > 0) {
			processor.processBytes(b, offset, i);
			return i;
		}
		// after the end of the source, feed silence to flush the processor's latency
		if (padBytes == -1) {
			padBytes = processor.getLatency();
			// This rounds down to whole 4-byte frames, e.g. 1023 becomes 1020.
			padBytes = padBytes / 4 * 4;
		}
		if (padBytes > 0) {
			i = Math.min(n, padBytes);
			for (int j = offset; j < offset + i; j++) {
				b[j] = 0;
			}
			processor.processBytes(b, offset, i);
			padBytes -= i;
			return i;
		}
		// padBytes never returns to -1, so the tail is sent once. Later reads return -1.
		return -1;
	}
}
