/*
 * Drives the equalizer panel's sliders and preamps directly, then checks both the slider values
 * and the audio engine's equalizer. The helper assertEngineFollows rebuilds a reference Equalizer
 * from the current slider values and compares its gain with the engine's. That way each test also
 * confirms the panel pushed its change to the engine. The engine is reached through the PlayerGUI
 * singleton, after EqualizerPresetsTest.panel() has built the panel.
 */
package com.lorderen.mediaplayer.equalizer.ui;

import static com.lorderen.mediaplayer.EqualizerPresetsTest.gain;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorderen.mediaplayer.EqualizerPresetsTest;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.engine.Equalizer;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EqualizerPanelTest {

	/** The engine answers around the bands 8 to 12 as the sliders (and preamps in the middle) say. */
	private static void assertEngineFollows(EqualizerPanel eq) throws Exception {
		// A fresh Equalizer serves as the reference: each of the 31 bands gets its left slider's
		// boost on channel 0 and its right slider's boost on channel 1.
		Equalizer expected = new Equalizer();
		for (int i = 0; i < 31; i++) {
			expected.setBand(i, 0, EqualizerPanel.sliderToBoost(eq.leftSliders[i].getValue()));
			expected.setBand(i, 1, EqualizerPanel.sliderToBoost(eq.rightSliders[i].getValue()));
		}
		Equalizer engine = PlayerGUI.getInstance().getAudioEngine().getEqualizer();
		for (double hz : new double[] { 125, 160, 200, 250, 315 }) {
			for (int c = 0; c < 2; c++) {
				// Gains must agree within 0.01, probed at five frequencies on each channel; the
				// message names the frequency that failed.
				assertEquals(gain(expected, c, hz), gain(engine, c, hz), 0.01, hz + " Hz");
			}
		}
	}

	@Test
	void syncCopiesABandToTheOtherChannelAndSmoothMovesItsNeighbours() throws Exception {
		EqualizerPanel eq = EqualizerPresetsTest.panel();
		int[] low = new int[31];
		Arrays.fill(low, 48);
		// All bands start at 48 on both channels, so each neighbour moved by smoothing differs
		// visibly from where it began.
		eq.setLevels(low, low);

		eq.leftSliders[10].setValue(70);
		// the bands beside it move 2 steps towards it, the next ones 1 step, on both channels
		int[] expected = { 48, 49, 50, 70, 50, 49, 48 };
		// Bands 7 to 13 are compared with expected[b - 7], band 10 being the one set to 70.
		for (int b = 7; b <= 13; b++) {
			assertEquals(expected[b - 7], eq.leftSliders[b].getValue(), "left " + b);
			assertEquals(expected[b - 7], eq.rightSliders[b].getValue(), "right " + b);
		}
		assertEngineFollows(eq);

		// with both off a band moves alone
		eq.setLinked(false);
		eq.setSmoothing(false);
		eq.leftSliders[11].setValue(20);
		// 50 is what smoothing gave band 11 on the right channel in the first step; it stays there
		// because the link is now off.
		assertEquals(50, eq.rightSliders[11].getValue());
		assertEquals(70, eq.leftSliders[10].getValue());
		assertEngineFollows(eq);
	}

	@Test
	void aRightClickPutsAPreampBackInTheMiddle() throws Exception {
		EqualizerPanel eq = EqualizerPresetsTest.panel();
		eq.leftPreamp.setValue(9);
		// A release of the right button, with one click at (5, 5), sent through dispatchEvent so
		// the slider's own mouse listeners handle it.
		eq.leftPreamp.dispatchEvent(new MouseEvent(eq.leftPreamp, MouseEvent.MOUSE_RELEASED, 0,
				InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3));
		assertEquals(5, eq.leftPreamp.getValue());
		// The right preamp follows the left one back to 5 as well.
		assertEquals(5, eq.rightPreamp.getValue());
		assertEngineFollows(eq);
	}

	@Test
	void aGraphPaintsItsBackgroundOverTheOldPicture() throws Exception {
		EqualizerPanel eq = EqualizerPresetsTest.panel();
		eq.leftView.setPanelBackground(java.awt.Color.BLUE);
		eq.leftView.setSize(300, 40);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 40,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 300, 40);
		// paint runs on the event thread and draws into the image's Graphics, which was filled red
		// beforehand.
		javax.swing.SwingUtilities.invokeAndWait(() -> eq.leftView.paint(g));
		int red = 0;
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 40; y++) {
				red += image.getRGB(x, y) == 0xffff0000 ? 1 : 0;
			}
		}
		// No red pixel left means the background covered the whole 300 by 40 area; the bottom-row
		// pixel at x 150 must be the blue panel background.
		assertEquals(0, red);
		assertEquals(0xff0000ff, image.getRGB(150, 39));
	}
}
