package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.SliderListener;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JSlider;
import javax.swing.plaf.SliderUI;
import javax.swing.plaf.basic.BasicSliderUI;

public final class ValueSlider extends JSlider {
	final SliderListener valueListener;

	private volatile int lastValue = 0;

	volatile boolean dragging = false;

	public ValueSlider(SliderListener sliderChangeListener) {
		super(0, 0, 0);
		this.valueListener = sliderChangeListener;
		// drop the default track listeners; the slider follows the mouse directly
		for (MouseListener ml : getMouseListeners()) {
			if (ml instanceof BasicSliderUI.TrackListener) {
				removeMouseListener(ml);
			}
		}
		for (MouseMotionListener ml : getMouseMotionListeners()) {
			if (ml instanceof BasicSliderUI.TrackListener) {
				removeMouseMotionListener(ml);
			}
		}
		addMouseListener(new ValueSliderMouseListener(this));
		addMouseMotionListener(new ValueSliderDragListener(this));
		addChangeListener(new ValueSliderChangeListener(this));
	}

	@Override
	public final void processEvent(AWTEvent e) {
		super.processEvent(e);
	}

	/**
	 * Set the value of the slider from the mouse position.
	 * @param e the mouse event
	 */
	protected final void setValueFromMouse(MouseEvent e) {
		SliderUI ui = getUI();
		if (isEnabled() && ui instanceof BasicSliderUI) {
			BasicSliderUI sliderUI = (BasicSliderUI) ui;
			if (getOrientation() == JSlider.HORIZONTAL) {
				setValue(sliderUI.valueForXPosition(e.getX()));
			} else {
				setValue(sliderUI.valueForYPosition(e.getY()));
			}
			lastValue = getValue();
			valueListener.updateTime(lastValue);
		}
	}

	/**
	 * Reset the slider.
	 */
	public final void reset() {
		setValue(this.lastValue = 0);
		setMinimum(0);
		setMaximum(0);
	}

	/**
	 * Check if we are dragging the slider.
	 * @return true if dragging
	 */
	public final boolean isDragging() {
		return dragging;
	}

	/**
	 * Get the slider last position.
	 * @return the last slider position set by the mouse
	 */
	public final int getLastValue() {
		return lastValue;
	}
}
