package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener action performed 
 * for filter Close button on the filter dialog
 *
 */
final class FilterCloseListener 
	implements ActionListener {
	
	/** FilterFrame frame */
	private FilterFrame frame;
	
	/**
	 * Constructor
	 * @param filterFrame the parent frame
	 */
	FilterCloseListener(FilterFrame filterFrame) {
		this.frame = filterFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Closing also turns the filter off in the player, whatever the state of the enable box.
		PlayerGUI.getInstance().getAudioEngine().setFilterEnabled(false);//filter is now disabled
        frame.dispose();
        frame.setVisible(false);
	}

}
