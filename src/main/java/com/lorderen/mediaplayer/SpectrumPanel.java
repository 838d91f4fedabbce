/*
 * Paints the current SpectrumModel from the FFT source inside the panel's insets. setVisualizer
 * swaps the model and repaints, and showSpectrum and showWaveform pick one of the two fixed views.
 * setActive starts or stops the timer, whose ticks come back through actionPerformed as repaints.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;
import com.lorderen.mediaplayer.visual.SpectrumModel;
import com.lorderen.mediaplayer.visual.Visualizer;
import com.lorderen.mediaplayer.visual.Waveform;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Shows a SpectrumModel drawn from the engine's spectrum source, 25 times a second while active.
 */
public final class SpectrumPanel extends JPanel implements ActionListener {

    private final FftAnalyzer source;
    /**
     * 40 ms between ticks gives 25 repaints a second; a Swing timer fires on the event dispatch
     * thread.
     */
    private final Timer timer = new Timer(40, this);
    /**
     * Stays null until a view is set, and while null paintComponent draws only the black
     * background.
     */
    private SpectrumModel visualizer;
    private final Visualizer spectrum = new Visualizer();
    private final Visualizer waveform = new Waveform();

    public SpectrumPanel(FftAnalyzer source) {
        this.source = source;
        setBackground(Color.BLACK);
    }

    public void setVisualizer(SpectrumModel visualizer) {
        this.visualizer = visualizer;
        repaint();
    }

    /** The panel switches its own views for VisualizerFrame. */
    public SpectrumPanel getVisualizerManager() {
        return this;
    }

    /** The two views VisualizerFrame switches between: the spectrum bars and the waveform. */
    public Set<Visualizer> getVisualizers() {
        // A new set on each call, in insertion order: spectrum first, then waveform.
        return new LinkedHashSet<Visualizer>(Arrays.asList(this.spectrum, this.waveform));
    }

    public void showWaveform() {
        setVisualizer(this.waveform);
    }

    public void showSpectrum() {
        setVisualizer(this.spectrum);
    }

    public SpectrumModel getVisualizer() {
        return this.visualizer;
    }

    public void setActive(boolean active) {
        if (active) {
            this.timer.start();
        } else {
            this.timer.stop();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (this.visualizer != null) {
            Insets in = getInsets();
            // The copy is clipped and translated to the area inside the insets, so the model draws
            // from 0,0; a 300x200 panel with 5-pixel borders gives 290x190.
            Graphics2D g2 = (Graphics2D) g.create(in.left, in.top, getWidth() - in.left - in.right,
                    getHeight() - in.top - in.bottom);
            this.visualizer.render(g2, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom,
                    this.source);
            // Frees only the copy made by create; the Graphics passed in stays usable for Swing's
            // later painting.
            g2.dispose();
        }
    }
}
