package com.lorderen.mediaplayer.spectrum;

public interface BinSampler {
	/**
	 * Splits the transform's bins into segments; implementations treat width as the target
	 * segment count.
	 */
	public abstract SpectrumBin[] sample(int width, FFT transform, float sampleRate);
}
