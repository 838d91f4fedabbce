package com.lorderen.mediaplayer.visual;

import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A picture of the played sound that SpectrumPanel draws from its spectrum source on every
 * frame of its timer, in the colour set by setColor.
 */
public abstract class SpectrumModel {

    protected Color color = Color.GREEN;

    public void setColor(Color color) {
        this.color = color;
    }

    public abstract void render(Graphics2D g, int width, int height, FftAnalyzer source);
}
