/*
 * Produces a flanger on top of ModulationEffect. It works like the chorus, but with a shorter
 * sweep of 0.1 to 2 ms, a slower rate, and the delayed sample added to the dry one. Each call
 * writes the input to its channel's delay line and reads back at an LFO-driven fractional delay.
 * Stereo channels alternate through stereoToggle.
 */
package com.lorderen.mediaplayer.effect;

public final class FlangerEffect extends ModulationEffect {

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
		rateControl = value;
		// This maps 0..rateSteps linearly onto 0.1–1.0 Hz. Half range gives 0.55 Hz.
		this.modFrequency = value * (this.maxModFrequency - this.minModFrequency) / this.rateSteps + this.minModFrequency;
		updateParameters();
	}

	@Override
	public final void setDepth(double value) {
		depthControl = value;
		// This maps 0..depthSteps onto 0.1–2 ms.
		this.delayDepth = value * (this.maxDepth - this.minDepth) / this.depthSteps + this.minDepth;
		updateParameters();
	}

	@Override
	public final String getRateLabel() {
		return "ModFreq: " + (float) modFrequency + " Hz";
	}

	@Override
	public final String getDepthLabel() {
		return "Depth: " + (float) (delayDepth * 1000D) + " ms";
	}

	@Override
	public final void updateParameters() {
		baseDelay = delayDepth;
		// The base equals the depth, so the delay sweeps from 1 to 2·depthSamples + 1 samples. At
		// 48000 Hz with a 1 ms depth, that is 1 to 97 samples.
		baseDelaySamples = (int) Math.round(baseDelay * sampleRate);
		depthSamples = (int) Math.round(delayDepth * sampleRate);
		phaseIncrement = modFrequency / sampleRate;
	}

	@Override
	public final double processSample(double sample) {
		double output = sample;
		// When the toggle is false the sample goes to channel 0, and when it is true it goes to
		// channel 1.
		if (!(channelCount == 2 & stereoToggle)) {
			channelIndex = 0;
		} else {
			channelIndex = 1;
		}
		// The phase comes from sampleCounts[0], so both channels share one LFO.
		double lfo = Math.sin((phaseIncrement * 2D * Math.PI) * sampleCounts[0]);
		double delay = (baseDelaySamples + 1) + depthSamples * lfo;
		int index = (int) Math.floor(delay);
		double frac = delay - index;
		pushSample(sample, channelIndex);
		// Wet plus dry can reach twice the input amplitude before outputGain is applied.
		sample = (readDelayed(index + 1, channelIndex) * frac + readDelayed(index, channelIndex) * (1.0D - frac)) + sample;
		sample *= outputGain;
		// In bypass the unprocessed input is returned, although pushSample has still fed the delay
		// line.
		if (!bypass) {
			output = sample;
		}
		if (channelCount == 2) {
			// interleaved stereo: only the first channel's samples are written
			if (!stereoToggle) {
				pushFftSample(output);
			}
			stereoToggle = !stereoToggle;
		} else {
			pushFftSample(output);
		}
		return output;
	}
}
