package com.lorderen.mediaplayer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jouvieje.bass.Bass;

/**
 * Applies the slider volume to the selected input.
 */
final class VolumeChangeListener implements ChangeListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	VolumeChangeListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void stateChanged(final ChangeEvent event) {
		// Slider 0 to 100 becomes 0.0 to 1.0, so 40 gives 0.4.
		float volume = recorder.volumeSlider.getValue() / 100f;
		// If the selected input rejects the level, it is applied with input -1 instead.
		if (!Bass.BASS_RecordSetInput(recorder.inputIndex,
				0, volume)) {
			Bass.BASS_RecordSetInput(-1, 0, volume);
		}

	}

}
