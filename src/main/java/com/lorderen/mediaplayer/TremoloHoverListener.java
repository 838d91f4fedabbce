package com.lorderen.mediaplayer;

/**
 * Lights the tremolo dial of the effects frame in the theme colour while the mouse is over it.
 */
final class TremoloHoverListener extends DialHoverListener {

	TremoloHoverListener(final EffectsFrame ef) {
		super(ef.tremoloPanel);
	}
}
