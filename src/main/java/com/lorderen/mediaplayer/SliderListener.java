package com.lorderen.mediaplayer;

/**
 * Hears a ValueSlider: each value the mouse sets, then the release that ends a press or drag.
 */
public interface SliderListener {

	/**
	 * Called with the slider value the mouse has just set.
	 */
	void updateTime(int value);

	/**
	 * Called when the mouse button is released over the slider.
	 */
	void seekFromSlider();
}
