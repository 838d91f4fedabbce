/*
 * Mixes each sample with three delayed copies whose delays glide between random targets, which
 * gives a chorus-like wobble. setRate and setDepth turn control values into a glide rate and a
 * width, and updateParameters converts the width into the sample offsets that processSample reads.
 * For interleaved stereo, processSample alternates the channel index on each call. It redraws
 * targets and advances the phase only on channel 0, so both channels of a frame follow one
 * modulation.
 */
package com.lorderen.mediaplayer.effect;

public final class RandomModulationEffect extends ModulationEffect {
    private double width = 0.01d;
    private double alpha = 10.0d;
    private double currentWidth;
    private int baseOffset;
    private int depthSamples;
    private int secondOffset;
    private int thirdOffset;
    private double nextRandomA = 0.5d;
    private double maxWidth = 0.015d;
    private double minWidth = 0.0005d;
    private double previousRandomA = 0.0d;
    private double maxAlpha = 5.0d;
    private double minAlpha = 0.05d;
    private double phase = 0.0d;
    private double previousRandomB = 0.0d;
    private double nextRandomB = 0.0d;
    private double previousRandomC = 0.0d;
    private double nextRandomC = 0.0d;


    @Override
    public final void setRate(double value) {
        this.rateControl = value;
        // Maps a value from 0 to rateSteps linearly onto minAlpha to maxAlpha; with rateSteps = 100 and
        // value 50, alpha = 0.05 + 4.95 * 0.5 = 2.525 Hz.
        this.alpha = (((this.maxAlpha - this.minAlpha) * value) / this.rateSteps) + this.minAlpha;
        this.updateParameters();
    }

    @Override
    public final void setDepth(double value) {
        this.depthControl = value;
        // Maps a value from 0 to depthSteps onto 0.5 to 15 ms of modulation width.
        this.width = (((this.maxWidth - this.minWidth) * value) / this.depthSteps) + this.minWidth;
        this.updateParameters();
    }

    @Override
    public final String getRateLabel() {
        return new StringBuilder("Alpha: ").append((float) this.alpha).append(" Hz").toString();
    }

    @Override
    public final String getDepthLabel() {
        return new StringBuilder("Width: ").append((float) (this.width * 1000.0d)).append(" ms").toString();
    }

    @Override
    public final void updateParameters() {
        this.currentWidth = this.width;
        // With a width of 0.01 s at 44100 Hz, baseOffset and depthSamples are both 441, so tap A's
        // delay swings between 1 and 883 samples.
        this.baseOffset = (int) Math.round(this.currentWidth * sampleRate);
        this.depthSamples = (int) Math.round(this.width * sampleRate);
        // An 8 ms spacing is 353 samples at 44100 Hz, which places taps B and C 353 and 706
        // samples beyond tap A.
        int tapSpacing = (int) Math.round(0.008d * sampleRate);
        this.secondOffset = this.baseOffset + tapSpacing;
        this.thirdOffset = this.secondOffset + tapSpacing;
    }

    @Override
    public final double processSample(double sample) {
        double output = sample;
        if (this.channelCount == 2 & this.stereoToggle) {
            this.channelIndex = 1;
        } else {
            this.channelIndex = 0;
        }
        // number of samples over which the taps glide to new random targets
        int period = (int) (this.sampleRate / (this.alpha * 2.0d));
        // The glide finishes when phase reaches period. At 44100 Hz with alpha 2.525, period is
        // 44100 / 5.05 = 8732 samples, so the targets change about five times a second.
        boolean periodElapsed = this.phase > period - 1;
        boolean firstChannel = this.channelIndex == 0;
        if (periodElapsed & firstChannel) {
            // Each new target is uniform in [-1, 1). In the first period, tap A glides from 0
            // toward 0.5, while taps B and C stay at 0.
            this.previousRandomA = this.nextRandomA;
            this.nextRandomA = (Math.random() * 2.0d) - 1.0d;
            this.previousRandomB = this.nextRandomB;
            this.nextRandomB = (Math.random() * 2.0d) - 1.0d;
            this.previousRandomC = this.nextRandomC;
            this.nextRandomC = (Math.random() * 2.0d) - 1.0d;
            this.phase = 0.0d;
        }
        double progress = this.phase / period;
        // Because the phase advances only on channel 0, the following channel-1 call reuses the
        // same progress.
        if (this.channelIndex == 0) {
            this.phase += 1.0d;
        }
        // three delay taps, each read with linear interpolation
        double modA = this.previousRandomA * (1.0d - progress) + this.nextRandomA * progress;
        // The leading 1 keeps the delay at one sample or more when the modulation reaches -1.
        double positionA = 1 + this.baseOffset + this.depthSamples * modA;
        int indexA = (int) Math.floor(positionA);
        double fractionA = positionA - indexA;
        double tapA = readDelayed(indexA + 1, this.channelIndex) * fractionA + readDelayed(indexA, this.channelIndex) * (1.0d - fractionA);
        double modB = this.previousRandomB * (1.0d - progress) + this.nextRandomB * progress;
        double positionB = 1 + this.secondOffset + this.depthSamples * modB;
        int indexB = (int) Math.floor(positionB);
        double fractionB = positionB - indexB;
        double tapB = readDelayed(indexB + 1, this.channelIndex) * fractionB + readDelayed(indexB, this.channelIndex) * (1.0d - fractionB);
        double modC = this.previousRandomC * (1.0d - progress) + this.nextRandomC * progress;
        double positionC = 1 + this.thirdOffset + this.depthSamples * modC;
        int indexC = (int) Math.floor(positionC);
        double fractionC = positionC - indexC;
        // Each tap is scaled by 0.3 and added to the dry sample before outputGain is applied, so
        // three full taps can raise the level to 1.9 times the input.
        double processed = (sample + 0.3d * (tapA + tapB + (readDelayed(indexC + 1, this.channelIndex) * fractionC + readDelayed(indexC, this.channelIndex) * (1.0d - fractionC)))) * this.outputGain;
        // The dry input is pushed rather than the processed output, so bypass does not change what
        // later taps read.
        pushSample(sample, this.channelIndex);
        if (!this.bypass) {
            output = processed;
        }
        if (this.channelCount == 2) {
            // In stereo, only channel 0's output reaches the FFT, because stereoToggle is still
            // false during that call.
            if (!this.stereoToggle) {
                pushFftSample(output);
            }
            this.stereoToggle = !this.stereoToggle;
        } else {
            pushFftSample(output);
        }
        return output;
    }
}
