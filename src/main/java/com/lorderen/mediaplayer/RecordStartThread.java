/*
 * Sets up and starts a new recording on its own thread. It releases any earlier recording and its
 * playback stream, writes a WAV header into a fresh buffer and starts capture into that buffer
 * through the shared callback.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import jouvieje.bass.Bass;
import jouvieje.bass.utils.BufferUtils;
import jouvieje.bass.utils.wav.DataChunk;
import jouvieje.bass.utils.wav.FmtChunk;
import jouvieje.bass.utils.wav.RiffChunk;
import jouvieje.bass.utils.wav.WavHeader;

/**
 * Used for starting a new recording.
 */
final class RecordStartThread extends Thread {

	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * 
	 * @param recorder the recorder
	 */
	RecordStartThread(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	public final void run() {
		// A buffer left from a finished recording is dropped along with its stream and the output
		// device, and play and save are disabled.
		if (recorder.recordBuffer != null) {
			Bass.BASS_StreamFree(recorder.playStream);
			recorder.playStream = null;
			recorder.recordBuffer = null;
			recorder.playButton.setEnabled(false);
			recorder.saveButton.setEnabled(false);
			Bass.BASS_Free();
		}

		// RecordCallback grows this buffer in 200000-byte steps.
		recorder.recordBuffer = BufferUtils.newByteBuffer(200000);
		RiffChunk riffChunk = new RiffChunk(new byte[] { 'R', 'I', 'F', 'F' },
				32);
		WavHeader wavHeader = new WavHeader(riffChunk, new byte[] { 'W', 'A',
				'V', 'E' });
		// Stereo at 44100 Hz with 16-bit samples, matching the BASS_RecordStart arguments below;
		// the RIFF and data sizes are rewritten when recording stops.
		FmtChunk fmtChunk = new FmtChunk(new RiffChunk(new byte[] { 'f', 'm',
				't', ' ' }, 16), (short) 1, (short) 2, 44100, 44100 * 2 * 2,
				(short) 4, (short) 16);
		DataChunk dataChunk = new DataChunk(new RiffChunk(new byte[] { 'd',
				'a', 't', 'a' }, 0));
		wavHeader.put(recorder.recordBuffer);
		fmtChunk.put(recorder.recordBuffer);
		dataChunk.put(recorder.recordBuffer);
		// recordLength starts at the size of the header, which RecordToggleListener takes as 44
		// bytes.
		recorder.recordLength = recorder.recordBuffer.position();

		recorder.recordChannel = Bass.BASS_RecordStart(44100, 2, 0,
				recorder.recordCallback, null);

		// On failure the record button keeps its record icon.
		if (recorder.recordChannel == null) {
			System.out.println("Couldn't start recording");
			recorder.recordBuffer = null;
			recorder.spinner.setBusy(false);
			return;
		} else {
			recorder.recordButton.setIcon(AppUtils.stopIcon);
		}

		recorder.spinner.setBusy(false);

	}

}
