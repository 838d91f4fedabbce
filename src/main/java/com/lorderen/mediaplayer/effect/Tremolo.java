/*
 * Tremolo effect. Each sample is multiplied by 1 + depth·sin(phase), where phase advances at rate
 * hertz per frame, and the result is scaled by outputGain unless bypass is set. Stereo handling
 * and the spectrum feed follow the base class.
 */
package com.lorderen.mediaplayer.effect;

public final class Tremolo extends ModulationEffect {
    private double depth;
    private double rate;
    private double phaseIncrement;
    private double maxDepth = 1;
    /**
     * With offset 0, depth is value/depthSteps times maxDepth. 100 of 200 gives 0.5, so the gain
     * swings between 0.5 and 1.5; full depth swings between 0 and 2.
     */
    private double offset = 0;
    private double maxRate = 20;
    private double minRate = 0.1;
    public Tremolo() {

    }    

    @Override
    public final String getRateLabel() {
        return "ModFreq: " + (float)this.rate + " Hz";
    }

    @Override
    public final String getDepthLabel() {
        return "ModDepth: " + (float)this.depth;
    }

    @Override
    public final void setRate(double rate) {
        this.rateControl = rate;
        // Maps control 0..rateSteps onto 0.1..20 Hz. A value of 100 of 200 gives 10.05 Hz.
        this.rate = rate * (this.maxRate - this.minRate) / this.rateSteps + this.minRate;
        updateParameters();
    }

    @Override
    public final void setDepth(double value) {
        this.depthControl = value;
        this.depth = this.offset + value * this.maxDepth / this.depthSteps;
        updateParameters();
    }

    @Override
    public final void updateParameters() {
        // The oscillator advances by this many cycles per frame.
        this.phaseIncrement = this.rate / this.sampleRate;
    }

    @Override
    public final double processSample(double input) {
        if (channelCount == 2 & this.stereoToggle) this.channelIndex = 1;
        else this.channelIndex = 0;

        double phase = 2 * Math.PI * this.phaseIncrement * this.sampleCounts[0];
        double modulator = 1 + this.depth * Math.sin(phase);

        double output = modulator * input;
        // Bypass also skips outputGain.
        if (bypass) output = input;
        else output *= outputGain;

        if (channelCount == 2) {
            if (!this.stereoToggle) pushFftSample(output);
            this.stereoToggle = !this.stereoToggle;
        }
        else pushFftSample(output);

        return output;
    }
}
