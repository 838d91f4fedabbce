/*
 * Produces a chorus on top of ModulationEffect. Each sample is written to its channel's delay line
 * and replaced by a read at a delay swept by a sine LFO. That read is interpolated between two
 * whole-sample positions. setRate and setDepth map control positions to Hz and seconds, and then
 * updateParameters turns these into sample counts. Interleaved stereo is handled by flipping
 * stereoToggle after every sample.
 */
package com.lorderen.mediaplayer.effect;

public final class ChorusEffect extends ModulationEffect {

    private double delayDepth = 0.01;
    private double modFrequency = 10;
    private double baseDelay;
    private int baseDelaySamples;
    private int depthSamples;
    private double phaseIncrement;
    private double maxDepth = 0.003;
    private double minDepth = 0.00001;
    private double maxModFrequency = 5;
    private double minModFrequency = 0.1;

    public ChorusEffect() {
    }

    @Override
    public final void setRate(double value) {
        rateControl = value;
        // This maps 0..rateSteps linearly onto 0.1–5 Hz.
        modFrequency = value * (maxModFrequency - minModFrequency) / rateSteps + minModFrequency;
        updateParameters();
    }

    @Override
    public final void setDepth(double value) {
        depthControl = value;
        // This maps 0..depthSteps onto 0.01–3 ms.
        delayDepth = value * (maxDepth - minDepth) / depthSteps + minDepth;
        updateParameters();
    }

    @Override
    public final String getRateLabel() {
        return "ModFreq: " + (float) modFrequency + " Hz";
    }

    @Override
    public final String getDepthLabel() {
        return "Depth: " + (float) (delayDepth * 1000.0) + " ms";
    }

    @Override
    public final void updateParameters() {
        // The base delay equals the depth, so the delay sweeps from 1 sample up to 2·depthSamples
        // + 1. At 44100 Hz with a 2 ms depth, depthSamples is 88 and the delay spans 1 to 177
        // samples.
        baseDelay = delayDepth;
        baseDelaySamples = (int) Math.round(baseDelay * sampleRate);
        depthSamples = (int) Math.round(delayDepth * sampleRate);
        phaseIncrement = modFrequency / sampleRate;
    }

    @Override
    public final double processSample(double sample) {
        double output = sample;
        // With two channels the calls alternate: when the toggle is false the sample goes to
        // channel 0, and when it is true it goes to channel 1.
        if (!(channelCount == 2 & stereoToggle)) {
            channelIndex = 0;
        } else {
            channelIndex = 1;
        }
        // The phase comes from sampleCounts[0], so both channels share one LFO.
        double lfo = Math.sin((phaseIncrement * 2 * Math.PI) * sampleCounts[0]);
        double delay = (baseDelaySamples + 1) + depthSamples * lfo;
        int index = (int) Math.floor(delay);
        // For example, a delay of 10.25 takes 0.75 of delayed sample 10 and 0.25 of delayed sample
        // 11.
        double frac = delay - index;
        pushSample(sample, channelIndex);
        double wet = readDelayed(index + 1, channelIndex) * frac + readDelayed(index, channelIndex) * (1 - frac);
        if (!bypass) {
            // Only the delayed signal is output, with no dry part mixed in. In bypass the input is
            // returned unchanged.
            output = wet * outputGain;
        }
        if (channelCount == 2) {
            // interleaved stereo: only the first channel's samples are written
            if (!stereoToggle) {
                pushFftSample(output);
            }
            stereoToggle = !stereoToggle;
        } else {
            pushFftSample(output);
        }
        return output;
    }
}
