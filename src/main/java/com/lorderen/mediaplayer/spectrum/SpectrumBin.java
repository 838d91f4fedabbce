/*
 * Holds one spectrum segment's bin index; the constructor keeps only that index.
 */
package com.lorderen.mediaplayer.spectrum;

public final class SpectrumBin {

	public int index;

	public SpectrumBin(int index, float startFrequency, float endFrequency) {
		this.index = index;

	}
}
