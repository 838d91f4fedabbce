/*
 * Checks the echo effect inside an EffectInputStream whose source returns at most 63 bytes per
 * read. The stream keeps producing the echo tail after the source ends. A second test calls
 * processSamples directly to show that a sum past the 16-bit range is clipped, not wrapped.
 */
package com.lorderen.mediaplayer.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class EchoEffectTest {

    @Test
    void echoRepeatsAndItsTailIsPlayedAfterTheEnd() throws IOException {
        // one 16-bit little-endian click followed by silence
        byte[] pcm = new byte[400];
        pcm[0] = (byte) 0x40;
        pcm[1] = (byte) 0x1f; // 8000
        // a source that gives 63 bytes at a time, as a pipe may
        EffectInputStream in = new EffectInputStream(new ByteArrayInputStream(pcm) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // 63 is odd, so reads end in the middle of a 16-bit sample.
                return super.read(b, off, Math.min(len, 63));
            }
        });
        // As the assertions show, each echo comes 100 samples later at half the level: 8000, then
        // 4000 at sample 100, then 2000 at sample 200.
        in.setProcessor(new EchoEffect(100, 0.5f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        for (int n; (n = in.read(buffer, 0, buffer.length)) != -1;) {
            out.write(buffer, 0, n);
        }
        byte[] played = out.toByteArray();
        // 0.5^7 < 1 %: seven buffer lengths of 200 bytes follow the source
        assertEquals(400 + 7 * 200, played.length);
        assertEquals(8000, sample(played, 0));
        assertEquals(4000, sample(played, 100));
        assertEquals(2000, sample(played, 200));
        // The seventh echo: 8000 * 0.5^7 = 62.5, kept as 62.
        assertEquals(62, sample(played, 700));
        assertEquals(0, sample(played, 701));
    }

    @Test
    void aLoudEchoIsClippedNotWrapped() {
        // 30000 and half its echo exceed the 16-bit range
        byte[] pcm = new byte[8];
        for (int i = 0; i < pcm.length; i += 2) {
            pcm[i] = (byte) 30000;
            pcm[i + 1] = (byte) (30000 >> 8);
        }
        // With a delay of 2 samples, sample 1 has no echo yet. Sample 2 sums to 30000 + 15000 =
        // 45000, which must become 32767.
        new EchoEffect(2, 0.5f).processSamples(pcm, 0, pcm.length);
        assertEquals(30000, sample(pcm, 1));
        assertEquals(Short.MAX_VALUE, sample(pcm, 2));
    }

    /**
     * Reads the i-th little-endian 16-bit sample at byte offset 2i. The cast to short restores its
     * sign.
     */
    private static int sample(byte[] b, int i) {
        return (short) (((b[2 * i + 1] & 255) << 8) | (b[2 * i] & 255));
    }
}
