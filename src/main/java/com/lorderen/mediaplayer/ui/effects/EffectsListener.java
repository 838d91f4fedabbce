package com.lorderen.mediaplayer.ui.effects;

/**
 * Told by the preferences when the user switches the interface effects (Substance animations)
 * on or off.
 */
public interface EffectsListener {

	/** Allows or disallows the animations of the controls. */
	void setAnimationsEnabled(boolean enabled);
}
