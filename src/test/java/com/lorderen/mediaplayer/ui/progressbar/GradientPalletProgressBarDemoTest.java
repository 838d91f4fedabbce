/*
 * Checks the gradient palette progress bar in two ways. The demo's start action fills a bar to 100
 * away from the calling thread. The UI paints a vertical bar from the bottom up.
 */
package com.lorderen.mediaplayer.ui.progressbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GradientPalletProgressBarDemoTest {

	@Test
	void startFillsTheBarToTheEnd() throws Exception {
		JProgressBar bar = new JProgressBar();
		new DemoStartAction(new GradientPalletProgressBarDemo(), "Start", bar).actionPerformed(null);
		long end = System.currentTimeMillis() + 15000;
		// Polls every 100 ms for at most 15 s, since the filling runs on its own.
		while (bar.getValue() < 100 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// An empty task on the event thread waits for the updates already queued there to run.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(100, bar.getValue());
	}

	@Test
	void verticalBarIsFilledFromTheBottomWithThePaletteColour() {
		JProgressBar bar = new JProgressBar();
		bar.setOrientation(SwingConstants.VERTICAL);
		bar.setUI(new GradientPalletProgressBarUI());
		bar.setBorder(null);
		// With no border and no opaque background, anything the fill does not draw stays white.
		bar.setOpaque(false);
		bar.setSize(20, 100);
		bar.setValue(30);
		BufferedImage image = new BufferedImage(20, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 20, 100);
		bar.paint(g);
		g.dispose();
		Color bottom = new Color(image.getRGB(10, 95));
		// At value 30 the top of the bar is empty and stays white, while y = 95 lies within the
		// filled lowest 30 pixels.
		Color top = new Color(image.getRGB(10, 5));
		assertEquals(Color.WHITE, top);
		// 30 % lies between green and yellow: the green part dominates over the blue
		assertTrue(bottom.getGreen() > bottom.getBlue() + 40, "bottom filled: " + bottom);
	}
}
