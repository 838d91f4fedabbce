package com.lorderen.mediaplayer.spectrum;

public interface BinSampler {
	/**
	 * Splits the transform's bins into segments; implementations treat avgFactor as the target
	 * segment count.
	 */
	public abstract SpectrumBin[] sample(int avgFactor, FFT transform, float sampleRate);
}
