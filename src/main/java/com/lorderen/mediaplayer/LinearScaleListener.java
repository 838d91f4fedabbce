package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for linear scale
 *
 */
final class LinearScaleListener implements 
	ActionListener {

	/** The parent frame */
	private FilterFrame frame;
	
	/**
	 * Constructor.
	 * @param filterFrame the parent frame
	 */
	LinearScaleListener(FilterFrame filterFrame) {
		super();
		this.frame = filterFrame;
	}
	
	/*
	 * Drops the cached graph so that it is drawn again,
	 * then switches the scale of the frequency slider.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (frame.graphImage != null) frame.graphImage.flush();
		frame.graphImage = null; 
		frame.repaint();
		// paint reads linearScaleBox, so the grid and the response only change once the cache
		// above is dropped.
		frame.frequencySlider.setLinearScale(frame.linearScaleBox.isSelected());
	}
}
