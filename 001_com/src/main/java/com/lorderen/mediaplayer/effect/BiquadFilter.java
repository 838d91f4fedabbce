package com.lorderen.mediaplayer.effect;

/**
 * Direct-form-I biquad. filter() runs on the smoothed coef* copies, so setter changes reach the
 * audio only through repeated smoothCoefficients() calls.
 */
public final class BiquadFilter {
     private boolean bypass = false;

    private BiquadCoefficients biquad;

    private double maxFrequency = 22050;
    private double minFrequency = 20;

    private double lastInput = 0;   
    private double secondLastInput = 0;  
    private double lastOutput = 0;  
    private double secondLastOutput = 0;

    private double coefB0 = 1;
    private double coefB1 = 1;
    private double coefB2 = 1;
    private double coefA1 = 1;
    private double coefA2 = 1;
    private double coefA0 = 1;

    public BiquadFilter() {
        biquad = new BiquadCoefficients();
        // start as a low-pass filter
        biquad.setType(1);
    }

    public final void setGain(double gain) {
        biquad.gainDb = gain;
        this.biquad.computeCoefficients(this.biquad.type);
    }

    public final void setFrequency(double freq) {
        // Frequencies are clamped to 20..22050 Hz before the coefficients are computed.
        if (freq > this.maxFrequency) {
            freq = this.maxFrequency;
        }
        if (freq < this.minFrequency) {
            freq = this.minFrequency;
        }
        // Clears past samples first, so the new coefficient set does not start from state built up
        // by the old one.
        resetHistory();
        biquad.frequency = freq;
        this.biquad.computeCoefficients(this.biquad.type);
    }

    public final void setSecondFrequency(double freq) {
        if (freq > this.maxFrequency) {
            freq = this.maxFrequency;
        }
        if (freq < this.minFrequency) {
            freq = this.minFrequency;
        }
        resetHistory();
        biquad.secondFrequency = freq;
        this.biquad.computeCoefficients(this.biquad.type);
    }

    public final void setQ(double q) {
        resetHistory();
        biquad.q = q;
        this.biquad.computeCoefficients(this.biquad.type);
    }

    public final void setType(int type) {
        resetHistory();
        this.biquad.setType(type);
    }

    public final int getType() {
        return this.biquad.type;
    }

    public final int getPointCount() {
        return this.biquad.pointCount;
    }

    public final float[] computeResponse(int scalePref, double sampleRate, double maxLogScale, double minLogScale) {
        return this.biquad.computeResponse(scalePref, sampleRate, maxLogScale, minLogScale);
    }

    public final void smoothCoefficients() {
        // Each call moves every coefficient 30% of the way toward its target. Going from 1 toward
        // 0 gives 0.7, then 0.49, then 0.343. Targets are rounded to float first.
        this.coefB0 = 0.7 * this.coefB0 + 0.3 * (float) biquad.numerator[0];
        this.coefB1 = 0.7 * this.coefB1 + 0.3 * (float) biquad.numerator[1];
        this.coefB2 = 0.7 * this.coefB2 + 0.3 * (float) biquad.numerator[2];

        this.coefA0 = 0.7 * this.coefA0 + 0.3 * (float) biquad.denominator[0];
        this.coefA1 = 0.7 * this.coefA1 + 0.3 * (float) biquad.denominator[1];
        this.coefA2 = 0.7 * this.coefA2 + 0.3 * (float) biquad.denominator[2];
    }

    public final void resetHistory() {
        this.lastInput = 0;
        this.secondLastInput = 0;
        this.lastOutput = 0;
        this.secondLastOutput = 0;
    }

    public final void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public final double filter(double sample) {
        // y[n] = b0·x[n] + b1·x[n-1] + b2·x[n-2] - a1·y[n-1] - a2·y[n-2], taking a0 as 1.
        double output = coefB0 * sample + coefB1 * lastInput + coefB2 * secondLastInput - coefA1 * lastOutput - coefA2 * secondLastOutput;
        secondLastInput = lastInput;
        lastInput = sample;
        secondLastOutput = lastOutput;
        lastOutput = output;
        // History is updated even in bypass, so turning bypass off resumes from recent samples.
        return bypass ? sample : output;
    }
}
