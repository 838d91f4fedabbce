package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

final class CursorMouseListener implements MouseListener {

	CursorMouseListener(CursorSlider slider) {
		this.eqSlider = slider;
	}

	private CursorSlider eqSlider;

	@Override
	public final void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
		eqSlider.handImage = AppUtils.loadImage("Hand.png");
		eqSlider.handCursor = eqSlider.toolkit.createCustomCursor(eqSlider.handImage, new Point(0, 0), ""); // the point value is the position
		// of the cursor on the image

		eqSlider.setCursor(eqSlider.handCursor);
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		eqSlider.handSqueezedImage = AppUtils.loadImage("Handsqueezed.png");
		eqSlider.handCursor = eqSlider.toolkit.createCustomCursor(eqSlider.handSqueezedImage, new Point(0, 0), ""); // the point value is the position
		// of the cursor on the image

		eqSlider.setCursor(eqSlider.handCursor);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			JSlider slider = (JSlider) e.getComponent();
			slider.setValue(50);
		}
		eqSlider.handImage = AppUtils.loadImage("Hand.png");
		eqSlider.handCursor = eqSlider.toolkit.createCustomCursor(eqSlider.handImage, new Point(0, 0), ""); // the point value is the position
		// of the cursor on the image

		eqSlider.setCursor(eqSlider.handCursor);
	}
}
