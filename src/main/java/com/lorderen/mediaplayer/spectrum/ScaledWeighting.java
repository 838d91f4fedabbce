/*
 * Gives each bin a weight that grows linearly with its frequency: (f / value + 512) / 512 * 1.5 *
 * value. With value 4, the weight is 6 at 0 Hz and 12 at 2048 Hz.
 */
package com.lorderen.mediaplayer.spectrum;

public final class ScaledWeighting implements Weighting {
	private float value = 4;

	public ScaledWeighting(float value) {
		this.value = value;
	}

	@Override
	public final float[] weight(FFT transform, float sampleRate) {
		int halfSize = transform.getHalfSize();
		float[] freqz = transform.frequencies(sampleRate);
		float[] weights = new float[halfSize];

		for (int i = 0; i < halfSize; i++) {
			float S = 512;
			weights[i] = ((freqz[i] / value) + S) / S * (value * 1.5f);
		}
		return weights;
	}
}
