/*
 * Draws twelve spokes around the centre while busy and nothing otherwise. A Swing Timer fires
 * every 80 ms on the event thread, advancing frame and repainting. paintComponent fades each spoke
 * by how far it trails frame, so the brightest spoke moves round the wheel. setBusy sets the
 * volatile flag that paintComponent checks and starts or stops the timer.
 */
package com.lorderen.mediaplayer.ui.indicator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Spinning wheel of spokes shown while work is in progress; blank while idle.
 */
public final class BusyIndicator extends JComponent implements ActionListener {

    private static final int SPOKES = 12;

    private final Timer timer = new Timer(80, this);

    private volatile boolean busy;

    /** Spoke drawn brightest; advances with each timer tick. */
    private int frame;

    public BusyIndicator(Dimension size) {
        setPreferredSize(size);
        setMinimumSize(size);
        setOpaque(false);
    }

    /**
     * Starts or stops the spinning. May be called from any thread.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
        if (busy) {
            timer.start();
        } else {
            timer.stop();
        }
        repaint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Wraps 11 back to 0, keeping frame in 0-11.
        frame = (frame + 1) % SPOKES;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!busy) {
            return;
        }
        // Draws on a copy so the translate, stroke and hint don't carry into later painting; it is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int size = Math.min(getWidth(), getHeight());
        // For a 40 px component, outer = 19 and inner = 9.5, so spokes run from 9.5 to 19 px from
        // the centre.
        double outer = size / 2.0 - 1;
        double inner = outer / 2;
        g2.translate(getWidth() / 2.0, getHeight() / 2.0);
        g2.setStroke(new BasicStroke(Math.max(1f, size / 10f), BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));
        Color color = getForeground();
        for (int i = 0; i < SPOKES; i++) {
            // The current spoke is opaque and the ones behind it fade out.
            int age = (frame - i + SPOKES) % SPOKES;
            // Age 0 gives 255; age 11 gives 255 - 183 = 72, the faintest.
            int alpha = 255 - age * 200 / SPOKES;
            g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha));
            double angle = 2 * Math.PI * i / SPOKES;
            double sin = Math.sin(angle);
            double cos = Math.cos(angle);
            // Angle 0 points straight up because y is minus radius times cos.
            g2.drawLine((int) Math.round(inner * sin), (int) Math.round(-inner * cos),
                    (int) Math.round(outer * sin), (int) Math.round(-outer * cos));
        }
        g2.dispose();
    }
}
