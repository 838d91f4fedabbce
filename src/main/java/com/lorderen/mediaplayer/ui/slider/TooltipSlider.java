/*
 * Slider with a red-to-orange tinted pre-amp UI and a hand-cursor mouse listener, plus static
 * helpers that show or hide a component's tooltip by invoking the postTip or hideTip action from
 * that component's action map.
 */
package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageTinter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JSlider;

public final class TooltipSlider extends JSlider {

	private BufferedImage sliderImage = AppUtils.loadImage("eq-slider.png");

	private CustomSliderPreAmpUI preAmpUi;

	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Image handImage, handSqueezedImage;
	Cursor handCursor;

	public TooltipSlider() {
		addMouseListener(new TooltipCursorListener(this));
		refreshPreAmpUi();
	}

	public void refreshPreAmpUi() {
		// The tinted result replaces sliderImage, so each further call tints the previous output
		// rather than the loaded file.
		sliderImage = new ImageTinter().tint(sliderImage, Color.red, Color.ORANGE);
		this.preAmpUi = new CustomSliderPreAmpUI(this);
		setUI(preAmpUi);
	}

	/**
	 * Posts a "postTip" action.
	 */
	@SuppressWarnings("unused")
	public static void showTooltip(JComponent c) {
		Action postTip = c.getActionMap().get("postTip");
		// A component without this action in its map gets no effect.
		if (postTip == null) {
			return;
		}
		// The synthetic event carries the most recent input event time and no modifiers.
		postTip.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "postTip", EventQueue.getMostRecentEventTime(), 0));
	}

	/**
	 * Posts a "hideTip" action.
	 */
	@SuppressWarnings("unused")
	public static void hideTooltip(JComponent c) {
		Action hideTip = c.getActionMap().get("hideTip");

		if (hideTip == null) {
			return;
		}

		hideTip.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "hideTip", EventQueue.getMostRecentEventTime(), 0));
	}
}
