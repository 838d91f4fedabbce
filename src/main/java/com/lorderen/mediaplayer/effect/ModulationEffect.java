/*
 * Base for the modulation effects: per-channel circular delay histories, stereo interleave state,
 * control step counts and a spectrum path. Output samples are collected into 8192-sample blocks;
 * when bypassFft is false each block is windowed and passed to EffectsControlListener.fft, and the
 * first half of the result is kept for getMagnitudes. clearBuffers must run before pushFftSample
 * and getMagnitudes. computeWindow must also run before the first full block while bypassFft is
 * false. fftOutput is the lock shared by block copying and getMagnitudes.
 */
package com.lorderen.mediaplayer.effect;

import com.lorderen.mediaplayer.EffectsControlListener;
import com.lorderen.mediaplayer.recognizer.math.Complex;

public abstract class ModulationEffect {
     protected int channelCount = 1;
    protected int channelIndex = 0;
    protected float sampleRate = 44100;
    protected boolean stereoToggle = false;

    /**
     * Incremented by pushFftSample for the current channelIndex; subclasses compute their
     * oscillator phase from index 0.
     */
    protected int[] sampleCounts = new int[2];

    private int[] writeIndices = new int[2];
    protected boolean bypass = false;
    private boolean bypassFft = true;

    protected int rateSteps = 200;
    protected int depthSteps = 200;

    protected double rateControl;
    protected double depthControl;
    protected double outputGain = 1;

    /**
     * readDelayed stays in range for delays from 0 to bufferLength. Larger delays can produce a
     * negative index.
     */
    private int bufferLength = 5000;
    private double[][] history = new double[2][bufferLength];

    private int fftSize = 8192;
    private Complex[] fftInput = new Complex[fftSize];
    private Complex[] fftOutput = new Complex[fftSize / 2];
    private int fftWritePos = 0;

    private double[] window;
    private float[] magnitudes;

    public final void pushSample(double sample, int channelIndex) {
        this.history[channelIndex][this.writeIndices[channelIndex]] = sample;
        this.writeIndices[channelIndex]++;
        if (this.writeIndices[channelIndex] > this.bufferLength - 1) this.writeIndices[channelIndex] = 0;
    }

    public final double readDelayed(int delay, int channelIndex) {
        // Example: write index 3 and delay 5 give (3 + 5000 - 5) % 5000 = 4998.
        int readIndex = (this.writeIndices[channelIndex] + this.bufferLength - delay) % this.bufferLength;
        return this.history[channelIndex][readIndex];
    }

    public final void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public final void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public final void setBypassFft(boolean bypass) {
        this.bypassFft = bypass;
    }

    abstract public void setRate(double rate);
    abstract public void setDepth(double value);
    public final double getRateControl() {
        return this.rateControl;
    }

    public final double getDepthControl() {
        return this.depthControl;
    }

    public final void setRateSteps(int rateSteps) {
        this.rateSteps = rateSteps;
    }

    public final void setDepthSteps(int depthSteps) {
        this.depthSteps = depthSteps;
    }

    abstract public String getRateLabel();
    abstract public String getDepthLabel();
    abstract public void updateParameters();
    abstract public double processSample(double input);

    public final int getSpectrumSize() {
        return fftSize / 2;
    }

    public final void computeWindow() {
        this.window = null;
        this.window = new double[fftSize];
        for (int i = 0; i < fftSize; ++i) {
            // Blackman window. It is 0.42 - 0.5 + 0.08 = 0 at both ends.
            this.window[i] = 0.42 - 0.5 * Math.cos(Math.PI * 2 * i / (fftSize - 1)) + 0.08 * Math.cos(Math.PI * 4 * i/ (fftSize - 1));
        }
    }

    public final float[] getMagnitudes() {
        Complex c;
        synchronized (fftOutput) {
            for (int i = 0; i < fftSize / 2; ++i) {
                if (fftOutput[i] != null) {
                    c = fftOutput[i];
                    if (!this.bypassFft) {
                        // Bin magnitude divided by fftSize/4 = 2048. With bypassFft set, the raw
                        // time samples copied by pushFftSample are returned instead.
                        this.magnitudes[i] = (float)Math.sqrt(c.re * c.re + c.im * c.im) / (fftSize / 4);
                    }
                    else this.magnitudes[i] = (float)c.re;
                }
                else {
                    this.magnitudes[i] = 0;
                }
            }
        }
        return this.magnitudes;
    }

    public final void pushFftSample(double sample) {
        // This writes into existing Complex objects, which clearBuffers creates.
        this.fftInput[this.fftWritePos].re = sample;
        this.fftInput[this.fftWritePos].im = 0;
        if (this.fftWritePos == fftSize - 1) {
            this.fftWritePos = 0;
            synchronized (fftOutput) {
                if (!this.bypassFft) {
                    for (int i = 0; i < this.fftSize; ++i) {
                        // Each element is replaced by a new windowed object. The next block then
                        // overwrites these objects' fields with raw samples.
                        this.fftInput[i] = new Complex(this.window[i] * this.fftInput[i].re, this.window[i] * this.fftInput[i].im);
                    }
                    // Only the first half of the bins is kept, since a real input gives a mirrored
                    // spectrum.
                    System.arraycopy(EffectsControlListener.fft(this.fftInput), 0, this.fftOutput, 0, this.fftSize / 2);
                }
                else System.arraycopy(this.fftInput, 0, this.fftOutput, 0, this.fftSize / 2);

            }
        }
        else this.fftWritePos++;
        sampleCounts[channelIndex]++;
    }

    /**
     * Resets the sample data only; write positions and sampleCounts are left as they are.
     */
    public final void clearBuffers() {
        for (int i = 0; i < fftSize; i++) {
            this.fftInput[i] = new Complex(0, 0);
        }

        this.magnitudes = new float[fftSize / 2];
        for (int i = 0; i < fftSize / 2; i++) {
            this.magnitudes[i] = 0;
        }
    }
}
