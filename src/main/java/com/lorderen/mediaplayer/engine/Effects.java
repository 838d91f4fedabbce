package com.lorderen.mediaplayer.engine;

import com.lorderen.mediaplayer.effect.AudioProcessor;
import com.lorderen.mediaplayer.effect.EchoEffect;
import com.lorderen.mediaplayer.effect.Tremolo;

/**
 * The effects object behind PlayerGUI.getEffects(): an echo (EchoEffect, while set) and a
 * tremolo (Tremolo: intensity is its depth, mix its rate, both 0..200), run on the 16-bit
 * little-endian interleaved stereo the engine reads once it is handed to
 * MixerManager.setEffects and effects are enabled.
 */
public final class Effects extends AudioProcessor {

    private volatile EchoEffect echo;
    private final Tremolo modulation = new Tremolo();

    public Effects() {
        this.modulation.setChannelCount(2);
        this.modulation.clearBuffers();
        this.modulation.setRate(0);
        this.modulation.setDepth(0);
    }

    public void setEcho(int size, float feedback) {
        this.echo = new EchoEffect(size, feedback);
    }

    public void disableEcho() {
        this.echo = null;
    }

    public void setIntensity(double value) {
        this.modulation.setDepth(value);
    }

    public void setMix(double value) {
        this.modulation.setRate(value);
    }

    @Override
    public void processSamples(byte[] data, int offset, int length) {
        EchoEffect e = this.echo;
        if (e != null) {
            e.processSamples(data, offset, length);
        }
        for (int p = offset; p + 1 < offset + length; p += 2) {
            short s = (short) ((data[p + 1] << 8) | (data[p] & 255));
            double v = this.modulation.processSample(s / 32768.0) * 32768.0;
            int out = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            data[p] = (byte) out;
            data[p + 1] = (byte) (out >> 8);
        }
    }

    @Override
    public int getTailLength() {
        EchoEffect e = this.echo;
        return e == null ? 0 : e.getTailLength();
    }
}
