package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppIcons;
import com.lorderen.mediaplayer.util.ImageTinter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;

import org.pushingpixels.substance.internal.ui.SubstanceSliderUI;

public class CustomSliderPreAmpUI extends SubstanceSliderUI {

	public CustomSliderPreAmpUI(JSlider b) {
		super(b);

	}

	@Override
	public void paintThumb(Graphics g) {
		BufferedImage icon = AppIcons.getImage("eq-slider.png");

		ImageTinter mutant = new ImageTinter();

		BufferedImage tint = mutant.tint(icon, Color.white, Color.ORANGE);

		g.drawImage(tint, thumbRect.x, thumbRect.y, tint.getWidth(), tint.getHeight(), null);
	}
}
