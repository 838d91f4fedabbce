/*
 * Gives every FFT bin the same weight: each weight call returns a new array of halfSize entries,
 * all holding the constructor's value.
 */
package com.lorderen.mediaplayer.spectrum;

public final class ConstantWeighting implements Weighting {
	/**
	 * The initial 4 is never seen, since the only constructor overwrites it.
	 */
	private float value = 4;

	public ConstantWeighting(float value) {
		this.value = value;
	}

	@Override
	public final float[] weight(FFT transform, float sampleRate) {
		int halfSize = transform.getHalfSize();
		float[] weights = new float[halfSize];

		for (int i = 0; i < halfSize; i++) {
			weights[i] = value;
		}
		return weights;
	}
}
