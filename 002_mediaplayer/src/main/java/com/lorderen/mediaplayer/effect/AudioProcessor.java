package com.lorderen.mediaplayer.effect;

/**
 * Works on raw byte ranges read from EffectInputStream.
 */
public abstract class AudioProcessor {

	public abstract void processBytes(byte[] buffer, int offset, int byte_count);

	/**
	 * A latency of 0 means EffectInputStream appends no silent tail.
	 */
	public int getLatency() {
		return 0;
	}
}
