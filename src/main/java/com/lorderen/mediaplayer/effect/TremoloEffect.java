/*
 * Produces a tremolo on top of ModulationEffect by multiplying each sample by 1 + depth times the
 * sine of an LFO phase. setRate and setDepth map control positions to 0.1–20 Hz and to 0..1.
 * Stereo input alternates channels by stereoToggle, and only the first channel goes to
 * pushFftSample.
 */
package com.lorderen.mediaplayer.effect;

public final class TremoloEffect extends ModulationEffect {

	private double modDepth;
	private double modFrequency;
	private double phaseIncrement;
	private double maxDepth = 1.0D;
	private double minDepth = 0.0D;
	private double maxModFrequency = 20D;
	private double minModFrequency = 0.1D;

	public TremoloEffect() {
	}

	@Override
	public final String getRateLabel() {
		return "ModFreq: " + (float) modFrequency + " Hz";
	}

	@Override 
	public final String getDepthLabel() {
		return "ModDepth: " + (float) modDepth;
	}

	@Override
	public final void setRate(double value) {
		rateControl = value;
		// This maps 0..rateSteps linearly onto 0.1–20 Hz.
		modFrequency = value * (maxModFrequency - minModFrequency) / rateSteps + minModFrequency;
		updateParameters();
	}

	@Override
	public final void setDepth(double value) {
		depthControl = value;
		// This maps 0..depthSteps onto 0..1. At depth 1 the amplitude swings between 0 and 2.
		modDepth = value * maxDepth / depthSteps + minDepth;
		updateParameters();
	}

	@Override
	public final void updateParameters() {
		// Only the LFO step needs deriving, because the depth is applied directly in
		// processSample.
		phaseIncrement = modFrequency / sampleRate;
	}

	@Override
	public final double processSample(double sample) {
		double output = sample;
		if (!(channelCount == 2 & stereoToggle)) {
			channelIndex = 0;
		} else {
			channelIndex = 1;
		}
		double lfo = Math.sin((phaseIncrement * 2D * Math.PI) * sampleCounts[0]);
		// For example, with depth 0.5 the gain runs from 0.5 when lfo is −1 to 1.5 when lfo is 1.
		sample *= 1.0D + modDepth * lfo;
		// outputGain is applied only when not bypassed, so bypass returns the raw input.
		if (!bypass) {
			sample *= outputGain;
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
