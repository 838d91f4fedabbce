package com.lorderen.mediaplayer.engine;

import com.lorderen.mediaplayer.effect.BiquadFilter;

/**
 * The engine's graphic equalizer: 31 peak filters (BiquadFilter type 7) on the third-octave
 * centres from 20 Hz to 20 kHz, one bank per channel (0 left, 1 right), then a preamp factor.
 * A band value is the boost EqualizerPanel sends (-0.2 .. 1.0, 0 flat), the band-centre gain
 * being 1 + boost; the preamp value multiplies the channel (1 flat).
 */
public final class Equalizer {

    private static final double[] CENTRES = { 20, 25, 31.5, 40, 50, 63, 80, 100, 125, 160, 200,
            250, 315, 400, 500, 630, 800, 1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300,
            8000, 10000, 12500, 16000, 20000 };

    /** the Q of a third of an octave */
    private static final double Q = 4.32;

    /** frames per block; each filter's coefficients move once per block */
    private static final int BLOCK = 128;

    private final BiquadFilter[][] bands = new BiquadFilter[2][CENTRES.length];
    private final float[] preamp = { 1, 1 };

    public Equalizer() {
        for (int c = 0; c < 2; c++) {
            for (int b = 0; b < CENTRES.length; b++) {
                BiquadFilter f = new BiquadFilter();
                f.setType(7);
                f.setSecondFrequency(CENTRES[b]);
                f.setQ(Q);
                f.setGain(0);
                // settle from the unit start coefficients onto the flat response
                for (int i = 0; i < 100; i++) {
                    f.smoothCoefficients();
                }
                this.bands[c][b] = f;
            }
        }
    }

    public void setBand(int band, int channel, float value) {
        this.bands[channel][band].setGain(20 * Math.log10(1 + value));
    }

    public void setPreamp(int channel, float value) {
        this.preamp[channel] = value;
    }

    /** Filters both channels in place. */
    void process(float[] left, float[] right, int frames) {
        for (int c = 0; c < 2; c++) {
            float[] x = c == 0 ? left : right;
            float gain = this.preamp[c];
            for (int start = 0; start < frames; start += BLOCK) {
                int end = Math.min(frames, start + BLOCK);
                for (BiquadFilter f : this.bands[c]) {
                    f.smoothCoefficients();
                    for (int i = start; i < end; i++) {
                        x[i] = (float) f.filter(x[i]);
                    }
                }
                for (int i = start; i < end; i++) {
                    x[i] *= gain;
                }
            }
        }
    }
}
