package com.lorderen.mediaplayer;

/**
 * Lights the chorus dial of the effects frame in the theme colour while the mouse is over it.
 */
final class ChorusHoverListener extends DialHoverListener {

	ChorusHoverListener(final EffectsFrame ef) {
		super(ef.chorusPanel);
	}
}
