/*
 * Flanger effect. Each sample is stored in its channel's history, and a copy is read back at a
 * sinusoidally varying delay with linear interpolation. That copy is added to the dry input and
 * scaled by outputGain. setRate and setDepth map control positions to hertz and seconds, then
 * updateParameters turns those into sample counts. Interleaved stereo input is tracked with
 * stereoToggle.
 */
package com.lorderen.mediaplayer.effect;

public final class Flanger extends ModulationEffect {
    private double depth = 0.01;
    private double modFrequency = 10.0;
   
    private int baseDelay;
    private int depthSamples;
    private double modIncrement;
    private double depthSeconds;
    /**
     * Depth is bounded in seconds, from 0.1 ms to 2 ms.
     */
    private double maxDepth = 0.002;
    private double minDepth = 0.0001;
    private double maxModFrequency = 1.0;  
    private double minModFrequency = 0.1;   
    public Flanger() {

    }
     @Override
     public final void setRate(double rate) {
        this.rateControl = rate;
        // Maps control 0..rateSteps onto 0.1..1 Hz. With 200 steps, a value of 100 gives 0.55 Hz.
        this.modFrequency = rate * (this.maxModFrequency - this.minModFrequency) / this.rateSteps + this.minModFrequency;
        updateParameters();
    }

    @Override
    public final void setDepth(double value) {
        this.depthControl = value;
        // Maps control 0..depthSteps onto 0.1..2 ms. A value of 100 gives 1.05 ms.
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
        // baseDelay and depthSamples both come from depth, so the delay swings from 1 to 1 +
        // 2·depthSamples. At 44100 Hz and 1.05 ms both round to 46, giving delays from 1 to 93
        // samples.
        this.baseDelay = (int)Math.round(this.depthSeconds * this.sampleRate);
        this.depthSamples = (int)Math.round(this.depth * this.sampleRate);
        this.modIncrement = this.modFrequency / this.sampleRate;
    }

    @Override
    public final double processSample(double input) {
        // In stereo, a true toggle marks the second sample of a frame, which uses history 1.
        if (this.channelCount == 2 & this.stereoToggle) this.channelIndex = 1;
        else this.channelIndex = 0;

       // sampleCounts[0] advances once per frame, so both channels of a frame share one phase.
       double phase = 2 * Math.PI * this.modIncrement * this.sampleCounts[0];
        double delayTime = 1 + (double)this.baseDelay + this.depthSamples * Math.sin(phase);
        int readIndex = (int)Math.floor(delayTime);
        double frac = delayTime - readIndex;

        pushSample(input, this.channelIndex);
        // Because the sample is pushed first, a delay of 1 reads the current input. A delayTime of
        // 47.3 mixes 0.3 of delay 48 with 0.7 of delay 47.
        double delayed = readDelayed(readIndex + 1, this.channelIndex) * frac + readDelayed(readIndex, this.channelIndex) * (1 - frac);

        double wet = delayed + input;
        double output = wet * this.outputGain;
        if (this.bypass) output = input;

        if (this.channelCount == 2) {
            // In stereo only the first channel of each frame reaches the spectrum, which also
            // keeps sampleCounts[0] counting frames.
            if (!this.stereoToggle) pushFftSample(output);
            this.stereoToggle = !this.stereoToggle;
        }
        else pushFftSample(output);

        return output;
    }
}
