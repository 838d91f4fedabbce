package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for filter bypass check box
 *
 */
final class FilterBypassListener implements 
	ActionListener {

	/** The parent frame */
	private FilterFrame frame;
	
	/**
	 * Constructor
	 * @param filterFrame the parent frame
	 */
	FilterBypassListener(FilterFrame filterFrame) {
		super();
		this.frame = filterFrame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Bypass is set on the filter itself, apart from the enable state held by the player.
		PlayerGUI.getInstance().getAudioEngine().getFilter().setBypass(frame.bypassBox.isSelected());
	}
}
