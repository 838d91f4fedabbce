/*
 * Adds a feedback echo in place to 16-bit little-endian PCM bytes. Past mixed samples are kept in
 * a ring buffer, and its write position carries over between calls.
 */
package com.lorderen.mediaplayer.effect;

public final class EchoEffect extends AudioProcessor {
    private short[] buffer;
    private float feedback;
    private int writeIndex;
    public EchoEffect(int size, float feedback) {
        this.buffer = new short[size];
        this.feedback = feedback;
    }

    @Override
    public final int getTailLength() {
        // This is the number of repeats needed for the feedback to fall below 1%, times the buffer
        // length in bytes. For example, feedback 0.5 and 1000 samples give 7 * 2000 = 14000.
        return (int) Math.ceil(Math.log(0.01f) / Math.log(this.feedback)) * (this.buffer.length << 1);
    }

    @Override
    public final void processSamples(byte[] data, int offset, int length) {
        int pos = offset;
        while (pos < offset + length) {
            int next = pos + 1;
            // 16-bit little-endian sample
            short s = (short) (((data[next] & 255) << 8) | (data[pos] & 255));
            short mixed = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (s + (this.feedback * this.buffer[this.writeIndex]))));
            data[pos] = (byte) mixed;
            data[next] = (byte) (mixed >> 8);
            // The mixed sample is stored rather than the dry one, so each echo feeds back into
            // later echoes.
            this.buffer[this.writeIndex] = mixed;
            this.writeIndex++;
            pos += 2;
            if (this.writeIndex == this.buffer.length) {
                this.writeIndex = 0;
            }
        }
    }
}
