/*
 * Clears the linked filter text field when the user presses Escape while it has keyboard focus.
 */
package com.lorderen.mediaplayer.ui.playlistfilter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

final class FilterKeyListener extends KeyAdapter {

	private FilterTextField filterTextField;

	FilterKeyListener(FilterTextField filterTextField, JPanel filterPanel) {
		this.filterTextField = filterTextField;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Emptying the text lets the field paint its hint again once focus leaves.
			filterTextField.setText("");
		}
	}
}
