/*
 * A button UI delegate that gives an AbstractButton a rounded-rectangle look, with a fill that
 * depends on state and an outline in the foreground color. installDefaults makes the button
 * transparent, pads it and builds the shapes. installListeners registers a
 * RoundedCornerButtonListener, which reads the outline field to filter mouse events. paint draws
 * the fill and outline on a copied Graphics, then lets the superclass draw the text and icon.
 */
package com.lorderen.mediaplayer.ui.button;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class RoundedCornerButtonUI extends BasicButtonUI {

    private Color focusColor = new Color(100, 150, 255);
    private Color armedColor = new Color(220, 225, 230);
    private Color rolloverColor = Color.ORANGE;

    protected Shape outline;
    private Shape innerOutline;
    private Shape lastBounds;

    @Override
    protected void installDefaults(AbstractButton button) {
        super.installDefaults(button);

        button.setContentAreaFilled(false);
        // The outline is drawn in paint, so the regular border is not painted; the empty border
        // set below still gives 4 and 12 pixels of padding.
        button.setBorderPainted(false);
        button.setOpaque(false);

        button.setBackground(new Color(245, 250, 255));
        button.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));

        updateShapes(button);
    }

    @Override
    protected void installListeners(AbstractButton button) {
        // One listener takes mouse, motion, focus, property and change events; the superclass
        // method is not called, so this listener stands in for the default one.
        RoundedCornerButtonListener mouseListener = new RoundedCornerButtonListener(this, button);
        button.addMouseListener(mouseListener);
        button.addMouseMotionListener(mouseListener);
        button.addFocusListener(mouseListener);
        button.addPropertyChangeListener(mouseListener);
        button.addChangeListener(mouseListener);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton button = (AbstractButton) c;
        ButtonModel model = button.getModel();

        updateShapes(button);

        // Working on a copy keeps the antialiasing hint and paint from carrying into the
        // superclass's text drawing, and the copy is disposed before that call.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Paint the border & background
        if (model.isArmed()) {
            g2.setColor(armedColor);
            g2.fill(outline);
        } else if (button.isRolloverEnabled() && model.isRollover()) {
            paintGradient(g2, c, rolloverColor);
        } else if (button.hasFocus()) {
            paintGradient(g2, c, focusColor);
        } else {
            g2.setColor(c.getBackground());
            g2.fill(outline);
        }

        g2.setPaint(c.getForeground());
        g2.draw(outline);

        g2.dispose();

        super.paint(g, c);
    }

    final void updateShapes(JComponent c) {
        // Rectangle.equals returns false against the initial null, so the first call always builds
        // the shapes; later calls rebuild them only after a move or resize.
        if (!c.getBounds().equals(lastBounds)) {
            lastBounds = c.getBounds();
            outline = new RoundRectangle2D.Float(0, 0, c.getWidth() - 1, c.getHeight() - 1, 16, 16);
            innerOutline = new RoundRectangle2D.Float(2, 2, c.getWidth() - 1 - 4, c.getHeight() - 1 - 4, 16, 16);
        }
    }

    private void paintGradient(Graphics2D g2, JComponent c, Color color) {
        // Paint the background gradient
        g2.setPaint(new GradientPaint(0, 0, color, c.getWidth() - 1, c.getHeight() - 1, color.brighter(), true));
        g2.fill(outline);

        // Paint the inside of the button to create border of gradient thickness
        g2.setColor(c.getBackground());
        g2.fill(innerOutline);
    }
}
