package com.lorderen.mediaplayer.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The eq applet's filter as the applet drives it, its response plot values and its cutoff slider. */
class EqFilterTest {

    /** RMS of the second half of a sine run through the filter the way eqApplet.start() does. */
    private static double filteredRms(BiquadFilter filter, double frequency) {
        double sum = 0;
        int counted = 0;
        for (int t = 0; t < 44100; t++) {
            if (t % 128 == 0) filter.smoothCoefficients();
            double out = filter.filter(0.5 * Math.sin(2 * Math.PI * frequency * t / 44100.0));
            if (t >= 22050) {
                sum += out * out;
                counted++;
            }
        }
        return Math.sqrt(sum / counted);
    }

    @Test
    void lowPassAttenuatesAboveTheCutoff() {
        BiquadFilter filter = new BiquadFilter();
        filter.setType(1);
        filter.setFrequency(1000);
        double below = filteredRms(filter, 200);
        filter.resetHistory();
        double above = filteredRms(filter, 8000);
        assertEquals(0.5 / Math.sqrt(2), below, 0.02);
        // two poles: about -36 dB three octaves above the cutoff
        assertTrue(above < below / 50, "8 kHz passed at " + above);

        filter.setBypass(true);
        filter.resetHistory();
        assertEquals(0.5 / Math.sqrt(2), filteredRms(filter, 8000), 0.01);
    }

    @Test
    void eachTypeBoostsOrCutsWhereItShould() {
        // {type, gain dB, response index that must move, expected sign of the real level there}
        // the response is the level in dB (numerator over denominator): boosts above 0, cuts below
        int last = 256;
        int centre = 128;
        double[][] cases = {
            {1, 0, last, -1}, {2, 0, 0, -1},
            {3, 12, 0, 1}, {4, -12, 0, -1},
            {5, 12, last, 1}, {6, -12, last, -1},
            {7, 12, centre, 1}, {8, -12, centre, -1},
        };
        for (double[] c : cases) {
            BiquadFilter filter = new BiquadFilter();
            filter.setType((int) c[0]);
            filter.setGain(c[1]);
            filter.setQ(2);
            filter.setFrequency(1000);
            filter.setSecondFrequency(1000);
            // log scale from 20 Hz to 22050 Hz, as eqApplet plots it: index 128 is about 665 Hz
            float[] response = filter.computeResponse(1, 22050, Math.log10(22050), Math.log10(20));
            assertEquals(filter.getPointCount() + 1, response.length);
            double level = response[(int) c[2]];
            assertTrue(Math.signum(level) == c[3] && Math.abs(level) > 3,
                    "type " + (int) c[0] + " gives " + level + " dB");
        }
    }

    @Test
    void cutoffSliderKeepsTheFrequencyAcrossScales() {
        FrequencySlider slider = new FrequencySlider();
        slider.setMaximum(22050);
        slider.setMinimum(20);
        slider.setValue(5000);
        assertEquals(5000, slider.getFrequency());
        slider.setLinearScale(false);
        assertEquals(5000, slider.getFrequency(), 50);
        assertTrue(slider.getValue() > 17000, "log position " + slider.getValue());
        slider.setLinearScale(true);
        assertEquals(5000, slider.getValue(), 50);
    }
}
