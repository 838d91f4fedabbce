/*
 * Starts or stops recording from the record button, with a null recordChannel meaning idle.
 * Starting is handed to RecordStartThread. Stopping fills in the WAV sizes, enables saving and
 * opens the buffer as a playback stream.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;
import jouvieje.bass.examples.util.Device;

/**
 * Used for starting and stopping a recording
 */
final class RecordToggleListener implements ActionListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	RecordToggleListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (recorder.recordChannel == null) {
			recorder.spinner.setBusy(true);
			new RecordStartThread(recorder).start();
		} else {
			Bass.BASS_ChannelStop(recorder.recordChannel.asInt());
			// Cleared at once so that the timer label and the next press both see the idle state.
			recorder.recordChannel = null;
			recorder.recordButton.setIcon(AppUtils.recordIcon);

			/* write the RIFF and data chunk sizes into the WAV header */
			recorder.recordBuffer.rewind();
			recorder.recordBuffer.position(4);
			// Offset 4 takes the length less 8, and offset 40 takes the length less the 44-byte
			// header: 200044 bytes give 200036 and 200000.
			recorder.recordBuffer.putInt(recorder.recordLength - 8);
			recorder.recordBuffer.position(40);
			recorder.recordBuffer.putInt(recorder.recordLength - 44);
			recorder.recordBuffer.rewind();
			recorder.recordBuffer.limit(recorder.recordLength);

			recorder.saveButton.setEnabled(true);

			// If no output device opens, the recording can still be saved but not played.
			if (!Bass
					.BASS_Init(Device.forceNoSoundDevice(-1), Device
							.forceFrequency(44100), 0, null, null)) {
				System.out.println("Can't initialize output device");
				return;
			}

			recorder.playStream = Bass.BASS_StreamCreateFile(true,
					recorder.recordBuffer, 0L, recorder.recordLength, 0);
			if (recorder.playStream != null) {
				recorder.playButton.setEnabled(true);
			} else {
				// No stream was created, so the device just opened is freed again.
				Bass.BASS_Free();
			}
		}
	}

}
