package com.lorderen.mediaplayer.equalizer.ui;

import java.awt.EventQueue;

/**
 * The equalizer panel's background update: the curve views draw the band levels and place the
 * preamp line by their width, which is 0 until the window is laid out. This thread waits for that
 * and then has the levels and both preamp lines drawn on the event dispatch thread, and puts the
 * sliders' own thumbs back (the look and feel's update of the window replaced them).
 */
final class PresetUpdateThread extends Thread {

	private EqualizerPanel owner;

	PresetUpdateThread(EqualizerPanel equalizerPanel) {
		owner = equalizerPanel;
		setDaemon(true);
	}

	@Override
	public final void run() {
		try {
			while (owner.leftView.getWidth() == 0 || owner.rightView.getWidth() == 0) {
				sleep(100);
			}
		} catch (InterruptedException e) {
			return;
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				owner.leftView.setSeparatorLevel(owner.leftPreamp.getValue());
				owner.rightView.setSeparatorLevel(owner.rightPreamp.getValue());
				owner.refreshGraphs();
				owner.scheduleRepaint();
			}
		});
	}
}
