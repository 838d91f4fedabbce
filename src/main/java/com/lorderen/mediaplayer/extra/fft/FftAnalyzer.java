package com.lorderen.mediaplayer.extra.fft;

import com.lorderen.mediaplayer.spectrum.BinSampler;
import com.lorderen.mediaplayer.spectrum.FFT;
import com.lorderen.mediaplayer.spectrum.SpectrumBin;
import com.lorderen.mediaplayer.spectrum.Weighting;

import java.nio.FloatBuffer;

/**
 * Keeps the last 1024 samples written to it (the engine writes what it plays) and gives their
 * spectrum through spectrum.FFT, Hann-windowed, or that spectrum gathered into bands.
 */
public final class FftAnalyzer {

    private static final int SIZE = 1024;

    private final FFT fft = new FFT(SIZE);
    private final float[] samples = new float[SIZE];
    private final FloatBuffer frame = FloatBuffer.allocate(SIZE);
    private int position;
    private float sampleRate = 44100;

    public synchronized void write(float[] data, int count, float rate) {
        for (int i = 0; i < count; i++) {
            this.samples[this.position] = data[i];
            this.position = (this.position + 1) % SIZE;
        }
        this.sampleRate = rate;
    }

    /** The last 1024 samples written, oldest first (the visualizer's waveform). */
    public synchronized float[] getSamples() {
        float[] out = new float[SIZE];
        for (int i = 0; i < SIZE; i++) {
            out[i] = this.samples[(this.position + i) % SIZE];
        }
        return out;
    }

    /** The magnitude of each of the 512 bins (a full-scale sine gives about 0.5). */
    public synchronized float[] getMagnitudes() {
        for (int i = 0; i < SIZE; i++) {
            double hann = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / (SIZE - 1));
            this.frame.put(i, (float) (this.samples[(this.position + i) % SIZE] * hann * 2));
        }
        return this.fft.transform(this.frame).clone();
    }

    /**
     * The loudest weighted bin of each band the sampler cuts, on a 60 dB scale from 0 to 1.
     */
    public float[] getBands(BinSampler sampler, Weighting weighting, int count) {
        float[] magnitudes = getMagnitudes();
        float rate = getSampleRate();
        SpectrumBin[] bins = sampler.sample(count, this.fft, rate);
        float[] weights = weighting.weight(this.fft, rate);
        float[] bands = new float[bins.length];
        int from = 0;
        for (int b = 0; b < bins.length; b++) {
            float max = 0;
            for (int i = from; i < Math.min(bins[b].index, magnitudes.length); i++) {
                max = Math.max(max, magnitudes[i] * weights[i]);
            }
            from = bins[b].index;
            double db = 20 * Math.log10(max + 1e-9);
            bands[b] = (float) Math.max(0, Math.min(1, (db + 60) / 60));
        }
        return bands;
    }

    public synchronized float getSampleRate() {
        return this.sampleRate;
    }
}
