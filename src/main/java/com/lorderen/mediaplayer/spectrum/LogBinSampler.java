/*
 * Groups FFT bins into about width segments whose boundaries are spaced evenly in log(index +
 * logOffset), so low frequencies get narrow segments and high frequencies get wide ones.
 */
package com.lorderen.mediaplayer.spectrum;

import java.util.ArrayList;
import java.util.List;

public final class LogBinSampler implements BinSampler {

	/**
	 * The lowest four bins form the first segment and are kept out of the log mapping.
	 */
	private int skipBins = 4;
	private double logOffset;

	public LogBinSampler(int width, double removeMe) {
		logOffset = 20;
	}

	@Override
	public final SpectrumBin[] sample(int width, FFT transform, float sampleRate) {
		int halfSize = transform.getHalfSize();
		float[] freq = transform.frequencies(sampleRate);
		int maxIndex = halfSize - skipBins;

		double logStart = Math.log(logOffset);
		double logScale = (width - 1) / (Math.log(maxIndex + logOffset) - logStart);

		float start = freq[skipBins];
		int previous = 1;
		int index = 0;

		List<SpectrumBin> segments = new ArrayList<SpectrumBin>();
		segments.add(new SpectrumBin(skipBins, 0f, start));

		while (index < maxIndex) {
			double logIndex = 1 + (Math.log(index + logOffset) - logStart) * logScale;
			double roundedLogIndex = Math.round(logIndex);
			// A new segment starts whenever the rounded mapped position changes; logScale maps
			// index 0 to 1 and indices near maxIndex to nearly width.
			if (roundedLogIndex != previous) {
				segments.add(new SpectrumBin(index + skipBins, start, freq[index + skipBins]));

				start = freq[index + skipBins];
				previous = (int) Math.round(logIndex);
			}
			index++;
		}

		// Adds a closing segment at the last bin when fewer than width were made.
		if (segments.size() < width) {
			segments.add(new SpectrumBin((maxIndex - 1) + skipBins, start, freq[(maxIndex - 1) + skipBins]));
		}

		return segments.toArray(new SpectrumBin[segments.size()]);
	}
}
