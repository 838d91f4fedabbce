package com.lorderen.mediaplayer.ui.dial;

/**
 * Callback interface which is fired when a
 * {@link Dial}'s value changes.
 */
public interface ValueListener {
	/**
	 * Called only after a real change, before the repaint; read the value from dial.
	 */
	void onValueChanged(Dial dial);
}
