package com.lorderen.mediaplayer.visual;

import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;

import java.awt.Graphics2D;

/**
 * The last samples played, drawn as one line across the panel around its middle (the
 * visualizer frame's wave view).
 */
public class Waveform extends Visualizer {

    @Override
    public String getName() {
        return "Waveform";
    }

    @Override
    public void render(Graphics2D g, int width, int height, FftAnalyzer source) {
        float[] samples = source.getSamples();
        g.setColor(this.color);
        int middle = height / 2;
        int lastY = middle;
        for (int x = 0; x < width; x++) {
            int y = middle - Math.round(samples[x * samples.length / width] * middle);
            if (x > 0) {
                g.drawLine(x - 1, lastY, x, y);
            }
            lastY = y;
        }
    }
}
