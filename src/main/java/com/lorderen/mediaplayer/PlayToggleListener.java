/*
 * Toggles playback of the finished recording from the play button. The button's current icon
 * stands for the state: a play icon starts the stream and shows pause, and any other icon stops it
 * and shows play again.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Used for playing and stopping the recording
 */
final class PlayToggleListener implements ActionListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	PlayToggleListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (recorder.playButton.getIcon().equals(AppUtils.playIcon32)) {
			Bass.BASS_ChannelPlay(recorder.playStream.asInt(), true);
			recorder.playButton.setIcon(AppUtils.pauseIcon32);
		} else {
			Bass.BASS_ChannelStop(recorder.playStream.asInt());
			recorder.playButton.setIcon(AppUtils.playIcon32);
		}
	}

}
