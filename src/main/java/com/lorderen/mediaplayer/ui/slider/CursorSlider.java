/*
 * Slider with a custom UI and a mouse listener that swaps the cursor to a hand image on entry and
 * a squeezed hand on press, writing the package-visible image and cursor fields below directly.
 */
package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JSlider;

public final class CursorSlider extends JSlider {

	private CustomSliderUI sliderUi;

	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Image handImage, handSqueezedImage;
	Cursor handCursor;

	public CursorSlider() {
		AppUtils.loadImage("eq-slider.png");
		addMouseListener(new CursorMouseListener(this));
		this.sliderUi = new CustomSliderUI(this);
		setUI(sliderUi);

	}

	public CursorSlider(int min, int max) {
		super(min, max);
		AppUtils.loadImage("eq-slider.png");
		addMouseListener(new CursorMouseListener(this));
		this.sliderUi = new CustomSliderUI(this);
		setUI(sliderUi);
	}
}
