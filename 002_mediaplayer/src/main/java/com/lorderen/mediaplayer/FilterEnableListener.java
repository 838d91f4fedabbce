package com.lorderen.mediaplayer;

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
	    PlayerGUI.getInstance().getAudioPlayer().setFilterEnabled(enable);
	}
}
