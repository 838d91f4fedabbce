package com.lorderen.mediaplayer.ui.progressbar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

class GradientPalletProgressBarUI extends BasicProgressBarUI {
   private final int[] gradientPixels;

   public GradientPalletProgressBarUI() {
      this.gradientPixels = buildGradientPixels();
   }

   private static int[] buildGradientPixels() {
      // we are going to squeeze a gradient into this image
      BufferedImage gradientImage = new BufferedImage(100, 1, BufferedImage.TYPE_INT_RGB);

      // paint the gradient
      Graphics2D g2 = gradientImage.createGraphics();
      Point2D start = new Point2D.Float(0, 0);
      Point2D end = new Point2D.Float(99, 0);
      
      // for three colours
      float[] dist = new float[] { 0.0f, 0.5f, 1.0f };
      Color[] colors = new Color[] { Color.GREEN, Color.YELLOW, Color.RED };
      
      LinearGradientPaint p =    // yes, Java even comes with a class for linear gradients
               new LinearGradientPaint(start, end, dist, colors);
      g2.setPaint(p);
      g2.fillRect(0, 0, 100, 1);
      g2.dispose();

      // now we squeeze the gradient in to a single dimensional array of pixels, that we can access quickly
      int[] gradientPixels = new int[gradientImage.getWidth(null)];

      
      PixelGrabber pixelGrabber = new PixelGrabber(gradientImage, 0, 0,
               gradientPixels.length, 1, gradientPixels, 0, gradientPixels.length);

      try {
         pixelGrabber.grabPixels();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return gradientPixels;
   }

   private Color getColor(float percent) {
      if (percent < 0 || percent > 1)
         throw new IllegalArgumentException("Parameter outside of expected range");

      // find our pixel based on the percent
      int index = (int) (gradientPixels.length * percent);
      int last = gradientPixels.length - 1;
      int result = index < 0 ? gradientPixels[0]
               : (index > last ? gradientPixels[last] : gradientPixels[index]);

      // hard-coded alpha of 0x64
      result = result & 0x00ffffff | 0x64000000;
      return new Color(result, true);
      
   }

   @Override
   public void paintDeterminate(Graphics g, JComponent c) {
		if (!(g instanceof Graphics2D)) {
			return;
		}

		Insets b = progressBar.getInsets(); // area for border
		int barRectWidth = progressBar.getWidth() - (b.right + b.left);
		int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

		if (barRectWidth <= 0 || barRectHeight <= 0) {
			return;
		}

		// Amount of the progress bar to color, in pixels.
		int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

		// Fill with the gradient colour, from the left or from the bottom.
		if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {

			g.setColor(getColor((float) amountFull / barRectWidth));

			g.fillRect(b.left, b.top, amountFull, barRectHeight);

		} else {
			g.setColor(getColor((float) amountFull / barRectHeight));
			g.fillRect(b.left, b.top + barRectHeight - amountFull, barRectWidth, amountFull);
		}

		// Deal with possible text painting
		if (progressBar.isStringPainted()) {
			paintString(g, b.left, b.top, barRectWidth, barRectHeight, amountFull, b);
		}
	}
}
