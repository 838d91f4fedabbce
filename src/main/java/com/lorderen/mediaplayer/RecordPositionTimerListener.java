/*
 * Fills the recorder's position label on each tick of its timer. While a recording runs, it shows
 * the recording channel's position; otherwise it shows the playback stream's position and length.
 * With neither present, it clears the label.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Shows the position of the recording or of its playback.
 */
final class RecordPositionTimerListener implements ActionListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	RecordPositionTimerListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {

		String text = "";

		if (recorder.recordChannel != null) {
			text = String.valueOf((int) Bass.BASS_ChannelGetPosition(
					recorder.recordChannel.asInt(), 0));
		} else if (recorder.playStream != null) {
			// An inactive stream, whether stopped or never played, shows only its length.
			if (Bass.BASS_ChannelIsActive(recorder.playStream.asInt()) == 0) {
				text = String.valueOf((int) Bass.BASS_ChannelGetLength(
						recorder.playStream.asInt(), 0));
			} else {
				// While the stream plays, the label reads "position / length", for example 88200 /
				// 176400.
				text = ((int) Bass.BASS_ChannelGetPosition(recorder.playStream
						.asInt(), 0))
						+ " / "
						+ ((int) Bass.BASS_ChannelGetLength(
								recorder.playStream.asInt(), 0));
			}
		}

		recorder.positionLabel.setText(text);

	}

}
