package com.lorderen.mediaplayer;

/**
 * Lights the vibrato dial of the effects frame in the theme colour while the mouse is over it.
 */
final class VibratoHoverListener extends DialHoverListener {

	VibratoHoverListener(final EffectsFrame ef) {
		super(ef.vibratoPanel);
	}
}
