package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Used for closing the recorder
 */
final class CloseRecorderListener implements ActionListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	CloseRecorderListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Stopping the timer first keeps it from querying channels after BASS frees them.
		recorder.positionTimer.stop();
		Bass.BASS_RecordFree();
		Bass.BASS_Free();
		recorder.dispose();
		recorder.setVisible(false);
	}

}
