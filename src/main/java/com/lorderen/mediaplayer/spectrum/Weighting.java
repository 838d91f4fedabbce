/*
 * Contract for per-bin weight arrays built from a transform and a sample rate.
 */
package com.lorderen.mediaplayer.spectrum;

public interface Weighting {
	public abstract float[] weight(FFT transform, float sampleRate);
}
