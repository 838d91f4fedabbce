package com.lorderen.mediaplayer;

import java.nio.ByteBuffer;

import jouvieje.bass.callbacks.RECORDPROC;
import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.utils.BufferUtils;
import jouvieje.bass.utils.Pointer;

/**
 * Collects the recorded data into the recorder buffer.
 */
final class RecordCallback implements RECORDPROC {

	/** The recorder. */
	private RecorderFrame recorder;
	
	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	RecordCallback(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	/**
	 * BASS calls this with each block of captured audio. Returning false ends the recording.
	 */
	@Override
	public final boolean RECORDPROC(final HRECORD handle, final ByteBuffer buffer,
			final int length, final Pointer user) {
		/*
		 * we've got more recorded data, copy it to a bigger buffer to make room
		 * for it
		 */
		if ((recorder.recordLength % 200000) + length >= 200000) {
			// Grows to the next 200000 multiple above the new total. For example, 190000 + 15000 =
			// 205000 allocates (205000 / 200000 + 1) * 200000 = 400000 bytes.
			try {
				ByteBuffer buf = BufferUtils
						.newByteBuffer(((recorder.recordLength + length) / 200000 + 1) * 200000);
				// Copies only the filled part, header included, and leaves the new buffer
				// positioned just after it.
				recorder.recordBuffer.rewind();
				recorder.recordBuffer.limit(recorder.recordLength);
				buf.put(recorder.recordBuffer);
				recorder.recordBuffer = buf;
			} catch (OutOfMemoryError e) {
				/*
				 * will be unable to get more data, so cancel this call-back (by
				 * returning false)
				 */
				recorder.recordChannel = null;
				System.out.println("Out of memory!");
				return false;
			}
		}

		recorder.recordBuffer.put(buffer);
		recorder.recordLength += buffer.capacity();

		return true;
	}
}
