package com.lorderen.mediaplayer.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The modulation effects delaysApplet chains. */
class ModulationEffectTest {

    @Test
    void tremoloSwingsTheLevelAndTheFlangerMixesInADelayedCopy() {
        Tremolo tremolo = new Tremolo();
        tremolo.clearBuffers();
        tremolo.setRate(0);   // 0.1 Hz: a quarter period is 2.5 s
        tremolo.setDepth(200); // full depth: the gain runs 1 + sin
        double peak = 0;
        for (int i = 0; i < 110250; i++) {
            peak = Math.max(peak, tremolo.processSample(0.25));
        }
        assertEquals(0.5, peak, 0.001);

        // delaysApplet's "Flanger": the input plus a copy delayed by the depth
        Flanger flanger = new Flanger();
        flanger.clearBuffers();
        flanger.setRate(0);
        flanger.setDepth(0);  // 0.1 ms: about 4 samples
        double[] out = new double[10];
        for (int i = 0; i < out.length; i++) {
            out[i] = flanger.processSample(i == 0 ? 1 : 0);
        }
        assertEquals(1.0, out[0], 1e-9);
        assertEquals(1.0, out[4], 0.01);
        assertEquals(0.0, out[8], 1e-9);
    }
}
