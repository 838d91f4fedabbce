package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.EventQueue;

/**
 * Feeds the level bars ten times a second from the level of what the engine plays
 * (getSpectrumValue, the RMS of the last frames, 1 at full scale): the left bar shows the RMS in
 * percent, the right one the level in dB over a 60 dB range. Both turn red at full scale and
 * take back their own colour below it.
 */
final class MeterThread extends Thread {

	private final PlayerGUI gui;

	MeterThread(PlayerGUI gui) {
		super("MeterThread");
		setDaemon(true);
		this.gui = gui;
	}

	@Override
	public final void run() {
		while (true) {
			final float level = gui.getSpectrumValue();
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					int rms = Math.round(level * 100);
					int db = level > 0 ? (int) Math.max(-60, Math.round(20 * Math.log10(level))) : -60;
					Color color = level >= 1 ? Color.RED : gui.defaultBarColor;
					gui.leftLevelBar.setValue(rms);
					gui.leftLevelLabel.setText(String.valueOf(rms));
					gui.rightLevelBar.setValue((db + 60) * 100 / 60);
					gui.rightLevelLabel.setText(String.valueOf(db));
					gui.leftLevelBar.setBackground(color);
					gui.rightLevelBar.setBackground(color);
				}
			});
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
