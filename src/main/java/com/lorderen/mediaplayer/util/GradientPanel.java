/*
 * Panel with a crosshair cursor that paints a color field, with hue changing across the width and
 * brightness changing down the height. paintComponent samples colorAt on a 128 by 128 grid.
 * colorAt blends the three key arrays through interpolate and passes the result to
 * applyBrightness. A mouse click toggles the active flag that isActive reports.
 */
package com.lorderen.mediaplayer.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public final class GradientPanel extends JPanel implements MouseListener {
   private boolean active = true;

   public GradientPanel() {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      this.addMouseListener(this);
      this.validate();
      this.repaint();
   }

   public final void paintComponent(Graphics graphics) {
      for(int column = 0; column < 128; ++column) {
         for(int row = 0; row < 128; ++row) {
            graphics.setColor(this.colorAt(column / 128.0F, row / 128.0F));
            // Each cell covers one 128th of the size plus one pixel, so integer rounding leaves no
            // gaps between cells.
            graphics.fillRect(column * this.getWidth() / 128, row * this.getHeight() / 128, this.getWidth() / 128 + 1, this.getHeight() / 128 + 1);
         }
      }
   }

   public final boolean isActive() {
      return this.active;
   }

   // Hue comes from x through the key arrays, brightness from y.
   public final Color colorAt(float x, float y) {
      // x is scaled by 8 across the nine keys, so x = 0 gives red (1,0,0), x = 0.125 gives yellow,
      // and x = 0.0625 lies halfway between them. y = 0 gives black, y = 0.5 the pure hue, and y
      // near 1 nearly white.
      int rgb = (int)(interpolate(this.redKeys, x * 8.0F) * 255.0F) << 16 | (int)(interpolate(this.greenKeys, x * 8.0F) * 255.0F) << 8 | (int)(interpolate(this.blueKeys, x * 8.0F) * 255.0F);
      return applyBrightness(new Color(rgb), (float)Math.pow(y, 1.0D));
   }

   public final void mouseClicked(MouseEvent e) {
      if (this.active) {
         this.active = false;
      } else {
         this.active = true;
      }
   }

   public final void mouseEntered(MouseEvent e) {
   }

   public final void mouseExited(MouseEvent e) {
   }

   public final void mousePressed(MouseEvent e) {
   }

   public final void mouseReleased(MouseEvent e) {
      this.colorAt((float)e.getX() / this.getWidth(), (float)e.getY() / this.getHeight());
   }

   /**
    * Blends keys[index] linearly with the key after it, wrapping by the array length, so an offset
    * of 8.5 mixes the last key with the first.
    */
   private static float interpolate(float[] keys, float offset) {
      int index = (int)offset;
      float percentage = offset - index;
      int len = keys.length;
      return keys[index % len] * (1.0F - percentage) + keys[(index + 1) % len] * percentage;
   }

   // Below 0.5 the color is darkened towards black, above it is lightened towards white.
   private static Color applyBrightness(Color color, float brightness) {
      // At brightness 0.25 each channel is halved; at 0.75 the offset is 0.5, so a channel of 0
      // becomes 0.5.
      float[] rgb = color.getRGBComponents(null);
      if (brightness <= 0.5F) {
         for(int i = 0; i < 3; ++i) {
            rgb[i] = rgb[i] * (brightness * 2.0F);
         }
      } else {
         for(int i = 0; i < 3; ++i) {
            float offset = brightness * 2.0F - 1.0F;
            rgb[i] = rgb[i] * (1.0F - offset) + offset;
         }
      }

      return new Color(rgb[0], rgb[1], rgb[2]);
   }

   private final float[] redKeys = new float[]{1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F};
   private final float[] greenKeys = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
   private final float[] blueKeys = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F};
}
