package com.lorderen.mediaplayer.ui.dial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DialTest {

	@Test
	void valuesAreRoundedToThePrecisionThenClampedToTheRange() {
		Dial dial = new Dial();
		List<Double> heard = new ArrayList<>();
		dial.addControlListener(d -> heard.add(d.getValue()));
		// The effects dials: 0 to 2 shown with one decimal.
		dial.setRange(0.0, 2.0);
		dial.setPrecision(1);
		dial.setValue(0.26);
		dial.setValue(0.3);
		dial.setValue(5);
		dial.setValue(-1);
		// a range below 0 keeps its lower bound
		dial.setRange(-1.0, 1.0);
		dial.setValue(-0.5);
		dial.setValue(-3);
		assertEquals(List.of(0.3, 2.0, 0.0, -0.5, -1.0), heard);
	}

	@Test
	void keysAndHorizontalDragsMoveByTheirOwnSteps() {
		// The balance dial: default range -1..1, three decimals, arrow keys in steps of 0.001.
		Dial balance = new Dial();
		balance.setPrecision(3);
		balance.setFineStep(0.001);
		KeyEvent left = new KeyEvent(balance, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT,
				KeyEvent.CHAR_UNDEFINED);
		balance.getKeyListeners()[0].keyPressed(left);
		balance.getKeyListeners()[0].keyPressed(left);
		assertEquals(-0.002, balance.getValue(), 1e-9);

		// A tone dial set not vertical follows the mouse to the right, 0.1 per pixel.
		Dial tone = new Dial();
		tone.setRange(0.0, 10.0);
		tone.setVertical(false);
		tone.setCoarseStep(0.1);
		tone.getMouseListeners()[0].mousePressed(mouse(tone, MouseEvent.MOUSE_PRESSED, 10, 50));
		tone.getMouseMotionListeners()[0].mouseDragged(mouse(tone, MouseEvent.MOUSE_DRAGGED, 14, 20));
		assertEquals(0.4, tone.getValue(), 1e-9);
	}

	private static MouseEvent mouse(Dial dial, int id, int x, int y) {
		return new MouseEvent(dial, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}
}
