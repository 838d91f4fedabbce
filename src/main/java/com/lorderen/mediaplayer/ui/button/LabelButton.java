/*
 * A JButton that paints its own rounded-rectangle background and border and limits hit testing to
 * that shape. The shapes are cached against the bounds and rebuilt by updateShapes before each
 * paint, border paint and hit test. paintComponent picks one fill by state in the order armed,
 * rollover, focus and plain, then lets JButton draw the icon and text on top.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

public class LabelButton extends JButton {

    private Color focusColor = new Color(100, 150, 255, 200);
    private Color armedColor = new Color(230, 230, 230);
    private Color rolloverColor = Color.ORANGE;

    protected Shape outline;

    protected Shape innerOutline;
    /**
     * Holds the bounds the cached shapes were built for; it is null until the first updateShapes,
     * so the first call always builds them.
     */
    protected Shape lastBounds;

    public LabelButton() {
        this(null, null);
    }

    public LabelButton(Icon icon) {
        this(null, icon);
    }

    private LabelButton(String text, Icon icon) {
        setModel(new DefaultButtonModel());
        init(null, icon);

        // The button draws its own background, so the default content fill is turned off.
        setContentAreaFilled(false);
        setBackground(new Color(114, 114, 114));
        updateShapes();
    }

    protected void updateShapes() {
        if (!getBounds().equals(lastBounds)) {
            lastBounds = getBounds();
            // For a 40 by 24 button the outline spans 0 to 39 by 0 to 23, and the inner shape
            // starts at 2 and is 35 by 19, leaving a two-pixel ring.
            outline = new RoundRectangle2D.Float(0, 0, getWidth() - 1, getHeight() - 1, 16, 16);
            innerOutline = new RoundRectangle2D.Float(2, 2, getWidth() - 1 - 4, getHeight() - 1 - 4, 16, 16);
        }
    }

    private void paintGradient(Graphics2D g2, Color color) {
        // Paint the background gradient
        g2.setPaint(new GradientPaint(0, 0, color, getWidth() - 1, getHeight() - 1, color.brighter(), true));
        g2.fill(outline);

        // Paint the inside of the button to create border of gradient thickness
        g2.setColor(getBackground());
        g2.fill(innerOutline);
    }

    @Override
    protected void paintComponent(Graphics g) {
        updateShapes();

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Paint the border & background
        if (getModel().isArmed()) {
            // A pressed button gets a flat fill with no ring.
            g2.setColor(armedColor);
            g2.fill(outline);
        } else if (isRolloverEnabled() && getModel().isRollover()) {
            paintGradient(g2, rolloverColor);
        } else if (hasFocus()) {
            paintGradient(g2, focusColor);
        } else {
            g2.setColor(getBackground());
            g2.fill(outline);
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        g2.setColor(getBackground());
        // Called last so the icon and text are drawn over the fill.
        super.paintComponent(g2);
    }

    @Override
    protected void paintBorder(Graphics g) {
        updateShapes();

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getForeground());
        g2.draw(outline);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    @Override
    public boolean contains(int x, int y) {
        updateShapes();
        // Points in the cut-off corners fall outside the outline, so Swing does not treat them as
        // over the button.
        return outline.contains(x, y);
    }

    public void setAccentColor(Color color) {
        rolloverColor = color;
    }
}
