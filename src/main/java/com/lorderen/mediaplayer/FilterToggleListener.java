/*
 * Flips the shared audio engine's filter on or off each time the filter frame's toggle button
 * fires, and keeps the button icon and the enable checkbox matching that state.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterToggleListener implements ActionListener {
	private FilterFrame frame;
	
	FilterToggleListener(FilterFrame f) {
		this.frame = f;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The icon reference itself holds the toggle state, compared by identity, so any icon
		// other than onIcon counts as off and the click turns the filter on.
		if (frame.toggleButton.getIcon()==AppUtils.onIcon) {
			frame.toggleButton.setIcon(AppUtils.offIcon);
			PlayerGUI.getInstance().getAudioEngine().setFilterEnabled(false);
			frame.enableBox.setSelected(false);
		} else {
			frame.toggleButton.setIcon(AppUtils.onIcon);
			PlayerGUI.getInstance().getAudioEngine().setFilterEnabled(true);
			frame.enableBox.setSelected(true);
		}
	}

}
