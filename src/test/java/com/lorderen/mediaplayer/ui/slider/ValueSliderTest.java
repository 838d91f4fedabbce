/*
 * Checks the seek slider's mouse handling: a press jumps to the value under the mouse and reports
 * it, and the release asks for the seek. Everything runs on the event thread, and the listener
 * records the calls in order.
 */
package com.lorderen.mediaplayer.ui.slider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSliderUI;

import org.junit.jupiter.api.Test;

import com.lorderen.mediaplayer.SliderListener;

class ValueSliderTest {

	@Test
	void pressReportsThePositionUnderTheMouseAndReleaseAsksForTheSeek() throws Exception {
		List<String> heard = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			ValueSlider slider = new ValueSlider(new SliderListener() {
				public void updateTime(int value) {
					heard.add("time " + value);
				}

				public void seekFromSlider() {
					heard.add("seek");
				}
			});
			slider.setMaximum(240);
			slider.setSize(280, 30);
			// Lays the track out for the new size.
			slider.updateUI();
			int x = 0;
			// Finds the first x whose value is at least 60, using the UI's own pixel-to-value
			// mapping.
			while (((BasicSliderUI) slider.getUI()).valueForXPosition(x) < 60) {
				x++;
			}
			MouseListener mouse = null;
			for (MouseListener listener : slider.getMouseListeners()) {
				// Only the ValueSliderMouseListener is wanted, not the listeners the look and feel
				// adds.
				if (listener instanceof ValueSliderMouseListener) {
					mouse = listener;
				}
			}
			mouse.mousePressed(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, 0, 0, x, 15, 1,
					false, MouseEvent.BUTTON1));
			assertTrue(slider.isDragging());
			// The press sets both the value and the last value to the value under the mouse.
			assertEquals(60, slider.getValue());
			assertEquals(60, slider.getLastValue());
			mouse.mouseReleased(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, 0, 0, x, 15, 1,
					false, MouseEvent.BUTTON1));
			assertFalse(slider.isDragging());
		});
		// Checked after invokeAndWait returns, so both callbacks have run, the time report before
		// the seek.
		assertEquals(List.of("time 60", "seek"), heard);
	}
}
