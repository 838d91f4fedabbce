package com.lorderen.mediaplayer;

/**
 * Moves the progress slider and shows the time text on the event dispatch thread (updateTime
 * from another thread).
 */
final class SetTimeTask implements Runnable {

	private final PlayerGUI gui;
	private final int value;
	private final String text;

	SetTimeTask(PlayerGUI gui, int value, String text) {
		this.gui = gui;
		this.value = value;
		this.text = text;
	}

	@Override
	public final void run() {
		gui.progressSlider.setValue(value);
		gui.timeLabel.setText(text);
	}
}
