package com.lorderen.mediaplayer;

/**
 * Lights the flanger dial of the effects frame in the theme colour while the mouse is over it.
 */
final class FlangerHoverListener extends DialHoverListener {

	FlangerHoverListener(final EffectsFrame ef) {
		super(ef.flangerPanel);
	}
}
