/*
 * Each render asks the analyzer for 64 bands through a linear sampler and a constant weighting of
 * 4, then draws one bar per band that follows the band when it rises and sinks from its last
 * height when it drops.
 */
package com.lorderen.mediaplayer.visual;

import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;
import com.lorderen.mediaplayer.spectrum.BinSampler;
import com.lorderen.mediaplayer.spectrum.ConstantWeighting;
import com.lorderen.mediaplayer.spectrum.LinearBinSampler;
import com.lorderen.mediaplayer.spectrum.Weighting;

import java.awt.Graphics2D;

/**
 * The spectrum in 64 linear bands, drawn as bars in one colour that fall slowly.
 */
public class Visualizer extends SpectrumModel {

    private static final int BANDS = 64;

    private final BinSampler sampler = new LinearBinSampler();
    private final Weighting weighting = new ConstantWeighting(4);
    private float[] shown = new float[BANDS];

    /** "Spectrum"; VisualizerFrame tells the views apart by name. */
    public String getName() {
        return "Spectrum";
    }

    @Override
    public void render(Graphics2D g, int width, int height, FftAnalyzer source) {
        float[] bands = source.getBands(this.sampler, this.weighting, BANDS);
        g.setColor(this.color);
        // On a 640-pixel panel each band gets 10 pixels and a 9-pixel bar, leaving a 1-pixel gap;
        // narrower panels still get bars at least 1 pixel wide.
        int w = Math.max(1, width / BANDS);
        for (int b = 0; b < Math.min(BANDS, bands.length); b++) {
            // A bar loses only 15% per frame: a band that goes from 1.0 to silence shows 0.85,
            // then 0.7225.
            this.shown[b] = Math.max(bands[b], this.shown[b] * 0.85f);
            int h = Math.round(this.shown[b] * height);
            g.fillRect(b * w, height - h, Math.max(1, w - 1), h);
        }
    }
}
