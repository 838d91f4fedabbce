/*
 * Mouse listener for the tooltip slider that shows an open-hand cursor on entry and after release
 * and a squeezed-hand cursor while pressed. On a right-button release it moves the slider to the
 * middle of its range.
 */
package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

final class TooltipCursorListener implements MouseListener {

	TooltipCursorListener(TooltipSlider slider) {
		this.toolTipSlider = slider;
	}

	private TooltipSlider toolTipSlider;

	@Override
	public final void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
		toolTipSlider.handImage = AppUtils.loadImage("Hand.png");
		// The point is the cursor hotspot, here the image's top-left corner.
		toolTipSlider.handCursor = toolTipSlider.toolkit.createCustomCursor(toolTipSlider.handImage, new Point(0, 0), "");
		toolTipSlider.setCursor(toolTipSlider.handCursor);
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		toolTipSlider.handSqueezedImage = AppUtils.loadImage("Handsqueezed.png");
		toolTipSlider.handCursor = toolTipSlider.toolkit.createCustomCursor(toolTipSlider.handSqueezedImage, new Point(0, 0), ""); // the point value is the position
		// of the cursor on the image
		toolTipSlider.setCursor(toolTipSlider.handCursor);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			JSlider slider = (JSlider) e.getComponent();
			// The midpoint uses integer division, so a range of 0 to 15 gives 7.
			slider.setValue((slider.getMinimum() + slider.getMaximum()) / 2);
		}
		// This runs after every button release, restoring the open hand that press replaced.
		toolTipSlider.handImage = AppUtils.loadImage("Hand.png");
		toolTipSlider.handCursor = toolTipSlider.toolkit.createCustomCursor(toolTipSlider.handImage, new Point(0, 0), ""); // the point value is the position
		// of the cursor on the image

		toolTipSlider.setCursor(toolTipSlider.handCursor);
	}
}
