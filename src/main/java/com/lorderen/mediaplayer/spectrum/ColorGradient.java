package com.lorderen.mediaplayer.spectrum;

import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A display of the sound the engine plays (MixerManager.addPlaybackListener and its views).
 * Style 1 draws getBarCount() bars of the spectrum in log-spaced bands, style 2 one bar as long as
 * the level. Bars take their colour from the gradient by height (by length in style 2), have a
 * cap in the bar colour, and stand on a base line in the colour set by setColor; mirrored bars
 * grow from the middle both ways.
 */
public class ColorGradient extends JComponent {

    private static final Weighting WEIGHTING = new ScaledWeighting(4);

    /** 0 left, 1 right, -1 both mixed */
    private final int channel;
    private final FftAnalyzer analyzer = new FftAnalyzer();
    private int style = 1;
    private boolean mirrored;
    private Color[] gradient = { Color.GREEN, Color.YELLOW, Color.RED };
    private Color barColor = Color.WHITE;
    private Color color = Color.GRAY;
    private int barCount = 32;
    private volatile float level;
    private float[] shown = new float[0];
    private float[] mono = new float[0];
    /** repaints while bars fall in silence, as no write() repaints once playback has stopped */
    private final Timer fall = new Timer(40, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            repaint();
        }
    });

    public ColorGradient() {
        this(-1);
    }

    public ColorGradient(int channel) {
        this.channel = channel;
        setOpaque(true);
        setBackground(Color.BLACK);
        setPreferredSize(new Dimension(200, 50));
        this.fall.setRepeats(false);
    }

    public void setStyle(int style) {
        this.style = style;
        repaint();
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        repaint();
    }

    public void setGradient(Color[] gradient) {
        this.gradient = gradient;
        repaint();
    }

    public void setBarColor(Color barColor) {
        this.barColor = barColor;
        repaint();
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    public void setBarCount(int barCount) {
        this.barCount = Math.max(1, barCount);
        repaint();
    }

    /** the bar count */
    public int getBarCount() {
        return this.barCount;
    }

    /** the RMS level of the last frames played, 1 for a full-scale sine */
    public float getLevel() {
        return this.level;
    }

    /** Takes frames the engine has just played (on its playback thread). */
    public void write(float[] left, float[] right, int frames, float sampleRate) {
        if (this.mono.length < frames) {
            this.mono = new float[frames];
        }
        double sum = 0;
        for (int i = 0; i < frames; i++) {
            float v = this.channel == 0 ? left[i] : this.channel == 1 ? right[i] : (left[i] + right[i]) / 2;
            this.mono[i] = v;
            sum += v * v;
        }
        this.level = frames == 0 ? 0 : (float) Math.min(1, Math.sqrt(2 * sum / frames));
        this.analyzer.write(this.mono, frames, sampleRate);
        repaint();
    }

    private Color colorAt(float fraction) {
        int i = (int) (fraction * (this.gradient.length - 1));
        return this.gradient[Math.max(0, Math.min(this.gradient.length - 1, i))];
    }

    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
        int base = this.mirrored ? h / 2 : h - 1;
        int room = this.mirrored ? h / 2 : h - 1;
        if (this.style == 2) {
            int length = Math.round(this.level * w);
            for (int x = 0; x < length; x++) {
                g.setColor(colorAt((float) x / w));
                g.drawLine(x, 0, x, h - 1);
            }
            g.setColor(this.barColor);
            g.drawLine(length, 0, length, h - 1);
            return;
        }
        float[] bands = this.analyzer.getBands(new LogBinSampler(this.barCount, 0), WEIGHTING, this.barCount);
        if (this.shown.length != bands.length) {
            this.shown = new float[bands.length];
        }
        int width = Math.max(1, w / Math.max(1, bands.length));
        boolean showing = false;
        boolean silent = true;
        for (int b = 0; b < bands.length; b++) {
            // bars fall slowly and rise at once
            this.shown[b] = Math.max(bands[b], this.shown[b] * 0.85f);
            int height = Math.round(this.shown[b] * room);
            showing |= height > 0;
            silent &= bands[b] == 0;
            int x = b * width;
            for (int y = 0; y < height; y++) {
                g.setColor(colorAt((float) y / room));
                g.drawLine(x, base - y, x + width - 2, base - y);
                if (this.mirrored) {
                    g.drawLine(x, base + y, x + width - 2, base + y);
                }
            }
            g.setColor(this.barColor);
            g.drawLine(x, base - height, x + width - 2, base - height);
            if (this.mirrored) {
                g.drawLine(x, base + height, x + width - 2, base + height);
            }
        }
        g.setColor(this.color);
        g.drawLine(0, base, w - 1, base);
        if (showing && silent) {
            this.fall.restart();
        }
    }
}
