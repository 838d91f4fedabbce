package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * switch button for on/off state
 */

final class EffectsIconListener implements ActionListener {

	private EffectsFrame frame;
	/**
	 * Constructor
	 * 
	 * @param ef The associated effects frame.
	 */
	EffectsIconListener(final EffectsFrame ef) {
		frame = ef;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		//change effects state
		if(frame.iconButton.getIcon()==AppUtils.onIcon){
			// The state lives in the icon itself and is tested by reference, so only the exact
			// AppUtils.onIcon instance counts as on.
			frame.iconButton.setIcon(AppUtils.offIcon);
			PlayerGUI.getInstance().getAudioEngine().setEffectsEnabled(false);
		}else{
			frame.iconButton.setIcon(AppUtils.onIcon);
			PlayerGUI.getInstance().getAudioEngine().setEffectsEnabled(true);
		}
	}
	
}
