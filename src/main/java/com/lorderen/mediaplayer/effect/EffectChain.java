/*
 * Groups one Vibrato, one Tremolo, one RandomModulationEffect and one Flanger so that a single
 * call sets mode, bypass, step counts or levels on all of them. Callers attach the four effects
 * through the setters and then drive them together through the other methods.
 */
package com.lorderen.mediaplayer.effect;

/**
 * Every method except the four setters calls all four effects, in the order Vibrato, Tremolo,
 * RandomModulationEffect, Flanger. All four setters must run first, or a NullPointerException is
 * thrown.
 */
public final class EffectChain {
    private Vibrato vibrato;
    private Tremolo tremolo;
    private RandomModulationEffect randomModulation;
    private Flanger flanger;

    public final void setFirstEffect(Vibrato vibrato) {
        this.vibrato = vibrato;
    }

    public final void setSecondEffect(Tremolo tremolo) {
        this.tremolo = tremolo;
    }

    public final void setThirdEffect(RandomModulationEffect effect) {
        this.randomModulation = effect;
    }

    public final void setFourthEffect(Flanger flanger) {
        this.flanger = flanger;

    }
    /**
     * The mode is passed to each effect as its channel count. RandomModulationEffect treats 2 as
     * interleaved stereo and any other value as mono.
     */
    public final void setMode(int mode) {
        this.vibrato.setChannelCount(mode);
        this.tremolo.setChannelCount(mode);
        this.randomModulation.setChannelCount(mode);
        this.flanger.setChannelCount(mode);
    }
    /**
     * In bypass, RandomModulationEffect still feeds its delay line and FFT, but it returns the
     * input sample unchanged.
     */
    public final void setBypass(boolean bypass) {
        this.vibrato.setBypass(bypass);
        this.tremolo.setBypass(bypass);
        this.randomModulation.setBypass(bypass);
        this.flanger.setBypass(bypass);
    }

    public final void setBypassFft(boolean bypassFft) {
        this.vibrato.setBypassFft(bypassFft);
        this.tremolo.setBypassFft(bypassFft);
        this.randomModulation.setBypassFft(bypassFft);
        this.flanger.setBypassFft(bypassFft);
    }

    /**
     * For RandomModulationEffect, this converts the current width into tap offsets at the current
     * sample rate.
     */
    public final void start() {
        this.vibrato.updateParameters();
        this.tremolo.updateParameters();
        this.randomModulation.updateParameters();
        this.flanger.updateParameters();
    }

    public final void reset() {
        this.vibrato.computeWindow();
        this.tremolo.computeWindow();
        this.randomModulation.computeWindow();
        this.flanger.computeWindow();
    }


    /**
     * With rate and depth at zero, RandomModulationEffect drops to its minimum of 0.05 Hz and 0.5
     * ms, because setRate and setDepth add that minimum and then recompute the offsets.
     */
    public final void zeroLevels(double level) {
        this.vibrato.setRate(0.0d);
        this.vibrato.setDepth(0.0d);
        this.tremolo.setRate(0.0d);
        this.tremolo.setDepth(0.0d);
        this.randomModulation.setRate(0.0d);
        this.randomModulation.setDepth(0.0d);
        this.flanger.setRate(0.0d);
        this.flanger.setDepth(0.0d);

    }

    /**
     * Sets rateSteps, which RandomModulationEffect divides by when mapping a rate value, so zero
     * steps yields an infinite or NaN rate.
     */
    public final void setRateSteps(int steps) {
        this.vibrato.setRateSteps(steps);
        this.tremolo.setRateSteps(steps);
        this.randomModulation.setRateSteps(steps);
        this.flanger.setRateSteps(steps);

    }

    /**
     * RandomModulationEffect divides depth values by this count, in the same way it divides rate
     * values by rateSteps.
     */
    public final void setDepthSteps(int steps) {
        this.vibrato.setDepthSteps(steps);
        this.tremolo.setDepthSteps(steps);
        this.randomModulation.setDepthSteps(steps);
        this.flanger.setDepthSteps(steps);

    }

    public final void release() {
        this.vibrato.clearBuffers();
        this.tremolo.clearBuffers();
        this.randomModulation.clearBuffers();
        this.flanger.clearBuffers();

    }

}
