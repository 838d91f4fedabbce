/*
 * Cuts the spectrum into width segments of equal bin count.
 */
package com.lorderen.mediaplayer.spectrum;

public final class LinearBinSampler implements BinSampler {

	@Override
	public final SpectrumBin[] sample(int width, FFT transform, float sampleRate) {
		SpectrumBin[] segments;
		int halfSize = transform.getHalfSize();
		// Example: halfSize 512 and width 100 give binSize 5, so segments end at bins 5, 10, … 500
		// and the leftover bins are dropped.
		int binSize = (int) ((double) halfSize / width);
		float start = 0;

		float[] freq = transform.frequencies(sampleRate);

		segments = new SpectrumBin[width];

		int i = 0;
		for (double index = binSize; index <= halfSize && i < width; i++, index += binSize) {
			segments[i] = new SpectrumBin((int) index, start, freq[(int) index - binSize]);
			start = freq[(int) index - binSize];
		}

		return segments;
	}
}
