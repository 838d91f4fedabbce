/*
 * Radix-2 fast Fourier transform over real input that returns per-bin magnitudes for the lower
 * half of the spectrum. The constructor rounds the size up to a power of two and precomputes the
 * twiddle and bit-reversal tables once. transform then reuses them along with internal work
 * arrays, and frequencies gives the centre frequency of each returned bin.
 */
package com.lorderen.mediaplayer.spectrum;

import java.nio.FloatBuffer;

public final class FFT {
	private int stages;
	private int halfSize;
	private float[] sinTable, cosTable;
	private float[] real, imag;
	private int[] bitReverse;
	private int size;
	private float[] magnitudes;

	public FFT(int sampleSize) {
		// Example: 1000 samples give 10 stages, size 1024 and halfSize 512.
		stages = (int) Math.ceil(Math.log(sampleSize) / Math.log(2f));
		size = (int) Math.pow(2, stages);
		halfSize = size >> 1;

		real = new float[size];
		imag = new float[size];
		magnitudes = new float[halfSize];

		sinTable = new float[stages * halfSize];
		cosTable = new float[stages * halfSize];

		initTables();
	}

	private static int reverseBits(int index, int bits) {
		int i, rev;

		for (i = rev = 0; i < bits; i++) {
			int j = (index >> 1);
			// index - (j << 1) is the lowest bit of index, shifted onto rev; for example, index 1
			// with 3 bits gives 4.
			rev = (rev << 1) + index - (j << 1);
			index = j;
		}

		return rev;
	}

	/**
	 * Input longer than size overruns the arrays, and shorter input is zero-padded. The returned
	 * array is the shared magnitudes field, overwritten by the next call.
	 */
	public final float[] transform(FloatBuffer inputBuffer) {
		float tReal, tImag;
		int numSamples = halfSize;

		int inSize = inputBuffer.capacity();
		for (int i = 0; i < inSize; i++) {
			real[i] = inputBuffer.get(i);
			imag[i] = 0.0f;
		}
		for (int i = inputBuffer.capacity(); i < size; i++) {
			real[i] = 0f;
			imag[i] = 0.0f;
		}

		int index = 0;

		for (int stage = 0; stage < stages; ++stage) {

			// Each stage pairs elements numSamples apart within blocks of twice that width, then
			// halves the span; index walks the tables in the order initTables filled them.
			for (int i = 0; i < size;) {
				for (int j = 0; j < numSamples; ++j) {
					float cos = cosTable[index];
					float sin = sinTable[index];

					int partner = i + numSamples;

					tReal = real[partner] * cos + imag[partner] * sin;
					tImag = imag[partner] * cos - real[partner] * sin;
					real[partner] = real[i] - tReal;
					imag[partner] = imag[i] - tImag;
					real[i] += tReal;
					imag[i] += tImag;

					++i;
					++index;
				}
				i += numSamples;
			}
			numSamples >>= 1;
		}

		// The butterflies leave results in bit-reversed order; swapping only when reversed > i swaps
		// each pair exactly once.
		for (int i = 0; i < size; ++i) {
			int reversed;
			if ((reversed = bitReverse[i]) > i) {
				tReal = real[i];
				real[i] = real[reversed];
				real[reversed] = tReal;
				tImag = imag[i];
				imag[i] = imag[reversed];
				imag[reversed] = tImag;
			}
		}

		for (int p = 0; p < halfSize; ++p) {
			float v = (float) Math.sqrt(real[p] * real[p] + imag[p] * imag[p]) / size;
			v = Math.abs(v);
			magnitudes[p] = v;
		}

		return magnitudes;
	}

	public final float[] frequencies(float sampleRate) {
		float nyquist = sampleRate / 2;
		float binDiff = nyquist / halfSize;

		float[] freqz = new float[halfSize];
		int i = 0;
		// Bin centres: at 44100 Hz with halfSize 512, bins are about 43.07 Hz wide and start near
		// 21.5 Hz, so the loop fills exactly halfSize entries.
		float freq = binDiff / 2;

		while (freq <= nyquist) {
			freqz[i] = freq;
			freq += binDiff;
			i++;
		}

		return freqz;
	}

	public final int getHalfSize() {
		return halfSize;
	}

	// Precomputes the per-stage twiddle factors and the bit-reversal permutation.
	private void initTables() {
		int index = 0;
		int numSamples = halfSize;
		int shift = stages - 1;

		for (int stage = 0; stage < stages; ++stage) {
			int i = 0;

			while (i < size) {
				for (int j = 0; j < numSamples; ++j) {
					int p = reverseBits(i >> shift, stages);
					double t = p * Math.PI * 2.0 / size;

					sinTable[index] = (float) Math.sin(t);
					cosTable[index] = (float) Math.cos(t);

					++i;
					++index;
				}
				i += numSamples;
			}

			--shift;
			numSamples >>= 1;
		}

		bitReverse = new int[size];
		for (int i = 0; i < size; i++) {
			bitReverse[i] = reverseBits(i, stages);
		}
	}
}
