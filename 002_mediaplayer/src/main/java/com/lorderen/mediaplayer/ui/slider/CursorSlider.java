package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppIcons;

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
		AppIcons.getImage("eq-slider.png");
		addMouseListener(new CursorMouseListener(this));
		this.sliderUi = new CustomSliderUI(this);
		setUI(sliderUi);

	}

	public CursorSlider(int min, int max) {
		super(0, 100);
		AppIcons.getImage("eq-slider.png");
		addMouseListener(new CursorMouseListener(this));
		this.sliderUi = new CustomSliderUI(this);
		setUI(sliderUi);
	}
}
