package com.lorderen.mediaplayer.effect;

/**
 * The output is the dry input plus a delayed copy whose delay is swept by a sine.
 */
public final class FlangerEffect extends AudioEffect {

	private double delayDepth = 0.01D;
	private double modFrequency = 10D;
	private double baseDelay;
	private int baseDelaySamples;
	private int depthSamples;
	private double phaseIncrement;
	private double maxDepth = 0.002D;
	private double minDepth = 0.0001D;
	private double maxModFrequency = 1.0D;
	private double minModFrequency = 0.1D;

	public FlangerEffect() {
	}

	@Override
	public final void setRate(double value) {
		rateValue = value;
		double rate = value;
		// This maps 0..rateRange linearly onto 0.1–1.0 Hz. Half range gives 0.55 Hz.
		this.modFrequency = rate * (this.maxModFrequency - this.minModFrequency) / this.rateRange + this.minModFrequency;
		updateCoefficients();
	}

	@Override
	public final void setDepth(double value) {
		depthValue = value;
		double depth = value;
		// This maps 0..depthRange onto 0.1–2 ms.
		this.delayDepth = depth * (this.maxDepth - this.minDepth) / this.depthRange + this.minDepth;
		updateCoefficients();
	}

	@Override
	public final String getFreqLabel() {
		return "ModFreq: " + (float) modFrequency + " Hz";
	}

	@Override
	public final String getDepthLabel() {
		return "Depth: " + (float) (delayDepth * 1000D) + " ms";
	}

	@Override
	public final void updateCoefficients() {
		// The base delay equals the depth, so the delay sweeps from 1 to 2·depth+1 samples. For 2
		// ms at 44100 Hz that is 88 samples, a range of 1 to 177.
		baseDelay = delayDepth;
		baseDelaySamples = (int) Math.round(baseDelay * (double) sampleRate);
		depthSamples = (int) Math.round(delayDepth * (double) sampleRate);
		// Must be rerun whenever sampleRate changes.
		phaseIncrement = modFrequency / (double) sampleRate;
	}

	@Override
	public final double process(double sample) {
		double output = sample;
		if (!(channels == 2 & secondChannel)) {
			channelIndex = 0;
		} else {
			channelIndex = 1;
		}
		// The phase comes from sampleCounter[0], so both channels share one LFO.
		double lfo = Math.sin((phaseIncrement * 2D * 3.1415926535897931D) * sampleCounter[0]);
		double delay = (double) (baseDelaySamples + 1) + (double) depthSamples * lfo;
		int index = (int) Math.floor(delay);
		double frac = delay - (double) index;
		writeDelayLine(sample, channelIndex);
		// Linear interpolation between neighbouring taps. For example, frac 0.25 takes 75% from
		// index and 25% from index+1.
		sample = (readDelayLine(index + 1, channelIndex) * frac + readDelayLine(index, channelIndex) * (1.0D - frac)) + sample;
		sample *= gain;
		// Bypass still writes to the delay line, so history stays current.
		if (!bypassed) {
			output = sample;
		}
		if (channels == 2) {
			// interleaved stereo: only the first channel's samples are written
			if (!secondChannel) {
				writeOutput(output);
			}
			secondChannel = !secondChannel;
		} else {
			writeOutput(output);
		}
		return output;
	}
}
