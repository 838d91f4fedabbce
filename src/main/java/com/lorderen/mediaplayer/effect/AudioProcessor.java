package com.lorderen.mediaplayer.effect;

/**
 * Works on raw byte ranges read from EffectInputStream.
 */
public abstract class AudioProcessor {

	public abstract void processSamples(byte[] buffer, int offset, int byte_count);

	/**
	 * A tail length of 0 means EffectInputStream appends no silent tail.
	 */
	public int getTailLength() {
		return 0;
	}
}
