/*
 * Vibrato effect, built on the same interpolated, sinusoidally varying delay as Flanger. Unlike
 * Flanger, the output is only the delayed signal with no dry input mixed in. setRate and setDepth
 * map control positions to hertz and seconds, and updateParameters converts them to samples.
 */
package com.lorderen.mediaplayer.effect;

public final class Vibrato extends ModulationEffect{
    private double depth = 0.01;
    private double modFrequency = 10.0;
    private int baseDelay;
    private int depthSamples;
    private double modIncrement;
    private double depthSeconds;
    /**
     * Depth is bounded in seconds, from 0.01 ms to 3 ms.
     */
    private double maxDepth = 0.003;
    private double minDepth = 0.00001;
    private double maxModFrequency = 5;
    private double minModFrequency = 0.1;

    public Vibrato() {

    }

    @Override
    public final void setRate(double rate) {
        this.rateControl = rate;
        // Maps control 0..rateSteps onto 0.1..5 Hz. A value of 100 of 200 gives 2.55 Hz.
        this.modFrequency = rate * (this.maxModFrequency - this.minModFrequency) / this.rateSteps + this.minModFrequency;
        updateParameters();
    }

    @Override
    public final void setDepth(double value) {
        this.depthControl = value;
        // A control value of 100 of 200 gives (0.003 - 0.00001)/2 + 0.00001 = 1.505 ms.
        this.depth = value * (this.maxDepth - this.minDepth) / this.depthSteps + this.minDepth;
        updateParameters();
    }

    @Override
    public final String getRateLabel() {
        return "ModFreq: " + (float)this.modFrequency  + " Hz";
    }

    @Override
    public final String getDepthLabel() {
        return "Depth: " + (float)(this.depth * 1000) + " ms";
    }

    @Override
    public final void updateParameters() {
        this.depthSeconds = this.depth;
        // At 44100 Hz, 1.505 ms rounds to 66 samples, so the delay ranges from 1 to 133. The 3 ms
        // maximum gives 1 to 265, inside the 5000-sample history.
        this.baseDelay = (int)Math.round(this.depthSeconds * this.sampleRate);
        this.depthSamples = (int)Math.round(this.depth * this.sampleRate);
        this.modIncrement = this.modFrequency / this.sampleRate;
    }

    @Override
    public final double processSample(double input) {
        if (this.channelCount == 2 & this.stereoToggle) this.channelIndex = 1;
        else this.channelIndex = 0;

       double phase = 2 * Math.PI * this.modIncrement * this.sampleCounts[0];
        double delayTime = 1 + (double)this.baseDelay + this.depthSamples * Math.sin(phase);
        int readIndex = (int)Math.floor(delayTime);
        double frac = delayTime - readIndex;

        pushSample(input, this.channelIndex);
        double delayed = readDelayed(readIndex + 1, this.channelIndex) * frac + readDelayed(readIndex, this.channelIndex) * (1 - frac);
        // Only the delayed signal is output, with no dry input added.
        double output = delayed * outputGain;
        if (bypass) output = input;

        if (this.channelCount == 2) {
            if (!this.stereoToggle) pushFftSample(output);
            this.stereoToggle = !this.stereoToggle;
        }
        else pushFftSample(output);

        return output;
    }
}
