/*
 * Turns arrow keys into fixed dial steps: left and down lower the value by keyStep, right and up
 * raise it, and other keys are ignored. Keys arrive only while the dial has focus.
 */
package com.lorderen.mediaplayer.ui.dial;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DialKeyHandler extends KeyAdapter   {
	private Dial dial;

	DialKeyHandler(Dial dial) {
		this.dial = dial;
	}

	public final void keyPressed(KeyEvent keyevent) {

		if(keyevent.getKeyCode() == KeyEvent.VK_LEFT || keyevent.getKeyCode() == KeyEvent.VK_DOWN){
			dial.nudge(-1D * dial.keyStep);
		}else if (keyevent.getKeyCode() == KeyEvent.VK_RIGHT || keyevent.getKeyCode() == KeyEvent.VK_UP){
			dial.nudge(dial.keyStep);
		}
	}
}
