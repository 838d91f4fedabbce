package com.lorderen.mediaplayer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jouvieje.bass.Bass;

/**
 * Used for selecting the recording input
 */
final class InputSelectListener implements ItemListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	InputSelectListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		recorder.inputIndex = recorder.inputCombo.getSelectedIndex();
		// -1 means no selection. The stored index is still set to it.
		if (recorder.inputIndex == -1) {
			return;
		}
		/* enable only the selected input */
		int input = 0;
		// Applies 65536 to inputs 0, 1, ... until BASS rejects an index. Then 131072 is applied to
		// the selected input only.
		while (Bass.BASS_RecordSetInput(input,
				65536, -1.0F)) {
			input++;
		}
		Bass.BASS_RecordSetInput(recorder.inputIndex,
				131072, -1.0F);
		recorder.refreshInputType();

	}

}
