package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for filter enabled box
 *
 */
final class FilterEnableListener implements 
	ActionListener {

	/** The parent frame */
	private FilterFrame frame;
	
	/**
	 * Constructor.
	 * @param filterFrame the parent frame
	 */
	FilterEnableListener(FilterFrame filterFrame) {
		super();
		this.frame = filterFrame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// On each click the box state goes straight to the player. The box starts unselected.
		boolean enable = frame.enableBox.isSelected();
	    PlayerGUI.getInstance().getAudioEngine().setFilterEnabled(enable);
	    frame.toggleButton.setIcon(enable ? AppUtils.onIcon : AppUtils.offIcon);
	}
}
