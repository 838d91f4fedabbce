package com.lorderen.mediaplayer.effect;

/**
 * Every method except the four setters calls all four effects, in the order Vibrato, Tremolo,
 * RandomModulationEffect, Flanger. All four setters must run first, or a NullPointerException is
 * thrown.
 */
public final class EffectChain {
    private Vibrato effect1;
    private Tremolo effect2;
    private RandomModulationEffect effect3;
    private Flanger effect4;

    public final void setFirstEffect(Vibrato vibrato) {
        this.effect1 = vibrato;
    }

    public final void setSecondEffect(Tremolo tremolo) {
        this.effect2 = tremolo;
    }

    public final void setThirdEffect(RandomModulationEffect effect) {
        this.effect3 = effect;
    }

    public final void setFourthEffect(Flanger flanger) {
        this.effect4 = flanger;

    }
    /**
     * The mode is passed on as the channel count. RandomModulationEffect treats 2 as interleaved
     * stereo and any other value as mono.
     */
    public final void setMode(int mode) {
        this.effect1.setChannelCount(mode);
        this.effect2.setChannelCount(mode);
        this.effect3.setChannelCount(mode);
        this.effect4.setChannelCount(mode);
    }
    public final void setEnabled(boolean bypass) {
        this.effect1.setBypass(bypass);
        this.effect2.setBypass(bypass);
        this.effect3.setBypass(bypass);
        this.effect4.setBypass(bypass);
    }

    public final void setMuted(boolean bypassFft) {
        this.effect1.setBypassFft(bypassFft);
        this.effect2.setBypassFft(bypassFft);
        this.effect3.setBypassFft(bypassFft);
        this.effect4.setBypassFft(bypassFft);
    }

    public final void start() {
        this.effect1.updateParameters();
        this.effect2.updateParameters();
        this.effect3.updateParameters();
        this.effect4.updateParameters();
    }

    public final void reset() {
        this.effect1.computeWindow();
        this.effect2.computeWindow();
        this.effect3.computeWindow();
        this.effect4.computeWindow();
    }


    public final void zeroLevels(double level) {
        this.effect1.setRate(0.0d);
        this.effect1.setDepth(0.0d);
        this.effect2.setRate(0.0d);
        this.effect2.setDepth(0.0d);
        this.effect3.setRate(0.0d);
        this.effect3.setDepth(0.0d);
        this.effect4.setRate(0.0d);
        this.effect4.setDepth(0.0d);

    }

    /**
     * Sets rateSteps, which RandomModulationEffect divides by when mapping a rate value, so zero
     * steps yields an infinite or NaN rate.
     */
    public final void setRate(int steps) {
        this.effect1.setRateSteps(steps);
        this.effect2.setRateSteps(steps);
        this.effect3.setRateSteps(steps);
        this.effect4.setRateSteps(steps);

    }

    public final void setDepth(int steps) {
        this.effect1.setDepthSteps(steps);
        this.effect2.setDepthSteps(steps);
        this.effect3.setDepthSteps(steps);
        this.effect4.setDepthSteps(steps);

    }

    public final void release() {
        this.effect1.clearBuffers();
        this.effect2.clearBuffers();
        this.effect3.clearBuffers();
        this.effect4.clearBuffers();

    }

}
