package com.lorderen.mediaplayer.effect;

import javax.swing.JSlider;

/**
 * The stored value is either a slider position or an already mapped value, depending on linearScale.
 */
public final class FrequencySlider extends JSlider {

	private boolean linearScale = true;

	// Converts the current value between slider position and mapped value when the mode changes
	public final void setLinearScale(boolean linear) {
		linearScale = linear;
		int max = super.getMaximum();
		int min = super.getMinimum();
		// The minimum must be above zero, because log10 of zero or less is not finite.
		double logMax = Math.log(max) / Math.log(10D);
		double logMin = Math.log(min) / Math.log(10D);
		double logScaleRank = (logMax - logMin) / ((double) max - min);
		int v = super.getValue();
		if (linear) {
			// With min 1 and max 1000, position 500 maps to 10^(500·3/999) ≈ 31.7, which truncates
			// to 31.
			v = (int) Math.pow(10D, logMin + v * logScaleRank);
		} else {
			double position = (Math.log(v) / Math.log(10D) - logMin) / logScaleRank;
			v = (int) (position + 0.5D);
			// This keeps the position from going below zero.
			if (v < 0) {
				v = 0;
			}
		}
		setValue(v);
		repaint();
	}

	public final int getFrequency() {
		int value = super.getValue();
		// In linear mode the stored value is already mapped and is returned as is.
		if (!linearScale) {
			int max = super.getMaximum();
			int min = super.getMinimum();
			double logMaxValue = Math.log(max) / Math.log(10D);
			double logMinValue = Math.log(min) / Math.log(10D);
			double step = (logMaxValue - logMinValue) / ((double) max - min);
			value = (int) Math.pow(10D, logMinValue + value * step);
		}
		return value;
	}
}
