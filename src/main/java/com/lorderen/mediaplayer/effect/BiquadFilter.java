/*
 * Runs one second-order IIR section on single samples and computes its magnitude response for
 * plotting. The setters change the held coefficient object and have it recompute its coefficients.
 * Every setter except setGain also clears the filter history. filter reads only the smoothed
 * coefficient copies, so the caller must call smoothCoefficients repeatedly for parameter changes
 * to be heard. swapHistory lets one instance serve two channels by exchanging its four history
 * values around each channel's samples.
 */
package com.lorderen.mediaplayer.effect;

/**
 * Two-pole filter. filter uses only the smoothed coefficient copies, so new coefficients
 * take effect only as smoothCoefficients is called.
 */
public final class BiquadFilter {

    private BiquadCoefficients biquad = new BiquadCoefficients();
    private boolean bypassed = false;
    /**
     * setFrequency and setSecondFrequency clamp their argument into minFrequency..maxFrequency, so
     * 30000 becomes 22050 and 5 becomes 20.
     */
    private double maxFrequency = 22050.0;
    private double minFrequency = 20.0;
    private double lastInput = 0;
    private double lastInputPrev = 0;
    private double lastOutput = 0;
    private double lastOutputPrev = 0;
    /**
     * The smoothed copies start at 1.0 rather than at the computed coefficients, so early outputs
     * use these starting values until smoothCoefficients has run several times.
     */
    private double smoothB0 = 1.0;
    private double smoothB1 = 1.0;
    private double smoothB2 = 1.0;
    private double smoothA1 = 1.0;
    private double smoothA2 = 1.0;
    private double smoothA0 = 1.0;

    public BiquadFilter() {
        biquad.setType(1);
    }

    /**
     * Unlike the other setters, this one keeps the history, so a gain change does not restart the
     * filter state.
     */
    public final void setGain(double gain) {
        biquad.gainDb = gain;
        biquad.computeCoefficients(biquad.type);
    }

    public final void setFrequency(double freq) {
        if (freq > maxFrequency) {
            freq = maxFrequency;
        }
        if (freq < minFrequency) {
            freq = minFrequency;
        }
        // The stored input and output values are cleared before the new coefficients are computed.
        resetHistory();
        biquad.frequency = freq;
        biquad.computeCoefficients(biquad.type);
    }

    public final void setSecondFrequency(double freq) {
        if (freq > maxFrequency) {
            freq = maxFrequency;
        }
        if (freq < minFrequency) {
            freq = minFrequency;
        }
        resetHistory();
        biquad.secondFrequency = freq;
        biquad.computeCoefficients(biquad.type);
    }

    public final void setQ(double q) {
        resetHistory();
        biquad.q = q;
        biquad.computeCoefficients(biquad.type);
    }

    public final void setType(int type) {
        resetHistory();
        biquad.setType(type);
    }

    public final int getType() {
        return biquad.type;
    }

    public final int getPointCount() {
        return biquad.pointCount;
    }

    // Magnitude response in dB; scale 0 is linear, otherwise logarithmic between 10^minFreq and 10^maxFreq
    public final float[] computeResponse(int scale, double sampleRate, double maxFreq, double minFreq) {
        float[] response = new float[biquad.pointCount + 1];
        // 10/ln 10 turns the natural log of the power ratio |N|²/|D|² into decibels, the same as
        // 10·log10.
        float dbFactor = 10.0f / (float) Math.log(10.0);
        // minDb and maxDb restart at ±100 and only widen when a point falls outside that range.
        biquad.minDb = -100.0f;
        biquad.maxDb = 100.0f;
        double increment = Math.PI / biquad.pointCount;
        for (int i = 0; i <= biquad.pointCount; i++) {
            double freq;
            if (scale == 0) {
                freq = i * increment;
            } else {
                // The points are spaced evenly in log10 and converted to radians per sample. For
                // example, minFreq 1 and maxFreq 4 give 10 Hz at i = 0 and 10000 Hz at the last
                // point, which at 44100 Hz is about 0.712 rad.
                freq = Math.pow(10.0, minFreq + i * (maxFreq - minFreq) / biquad.pointCount) * (Math.PI / sampleRate);
            }
            // The end points are moved to fixed values just above 0 and just below π, so they
            // never sit exactly on DC or on the Nyquist frequency.
            if (i == 0) {
                freq = 3.141592653589793E-4;
            }
            if (i == biquad.pointCount) {
                freq = 3.141278494324434;
            }
            double nr = 0.0;
            double ni = 0.0;
            double dr = 0.0;
            double di = 0.0;
            // Each polynomial is evaluated at angle m·freq. The sign of the imaginary part does
            // not change the squared magnitude used below.
            for (int m = 0; m <= biquad.order; m++) {
                double cosm = Math.cos(m * freq);
                double sinm = Math.sin(m * freq);
                nr += cosm * biquad.numerator[m];
                ni += sinm * biquad.numerator[m];
                dr += cosm * biquad.denominator[m];
                di += sinm * biquad.denominator[m];
            }
            response[i] = dbFactor * (float) Math.log((nr * nr + ni * ni) / (dr * dr + di * di));
            biquad.minDb = Math.min(biquad.minDb, response[i]);
            biquad.maxDb = Math.max(biquad.maxDb, response[i]);
        }
        return response;
    }

    public final void smoothCoefficients() {
        // Each call moves every smoothed value 30% of the remaining way toward its target, after a
        // cast to float. After five calls, 0.7^5 ≈ 17% of a step is still left.
        double b0 = (float) biquad.numerator[0];
        double b1 = (float) biquad.numerator[1];
        double b2 = (float) biquad.numerator[2];
        double a0 = (float) biquad.denominator[0];
        double a1 = (float) biquad.denominator[1];
        double a2 = (float) biquad.denominator[2];
        double rate = 0.3;
        smoothB0 = rate * b0 + (1.0 - rate) * smoothB0;
        smoothB1 = rate * b1 + (1.0 - rate) * smoothB1;
        smoothB2 = rate * b2 + (1.0 - rate) * smoothB2;
        smoothA0 = rate * a0 + (1.0 - rate) * smoothA0;
        smoothA1 = rate * a1 + (1.0 - rate) * smoothA1;
        smoothA2 = rate * a2 + (1.0 - rate) * smoothA2;
    }

    public final void resetHistory() {
        lastInput = 0;
        lastInputPrev = 0;
        lastOutput = 0;
        lastOutputPrev = 0;
    }

    /**
     * Exchanges the history with the four values given (last input, the one before, last
     * output, the one before), so one filter can run on a second channel between two swaps.
     */
    public final void swapHistory(double[] history) {
        double[] own = { lastInput, lastInputPrev, lastOutput, lastOutputPrev };
        lastInput = history[0];
        lastInputPrev = history[1];
        lastOutput = history[2];
        lastOutputPrev = history[3];
        System.arraycopy(own, 0, history, 0, own.length);
    }

    public final void setBypass(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public final double filter(double input) {
        double result = smoothB0 * input
                + smoothB1 * lastInput
                + smoothB2 * lastInputPrev
                - smoothA1 * lastOutput
                - smoothA2 * lastOutputPrev;
        // The history is updated even in bypass, so turning bypass off continues from the latest
        // samples.
        lastInputPrev = lastInput;
        lastInput = input;
        lastOutputPrev = lastOutput;
        lastOutput = result;
        return bypassed ? input : result;
    }
}
