package com.lorderen.mediaplayer.util.formats;

/**
 * The player holds the INSTANCE and calls nothing on it; its icons come from util.AppUtils.
 */
public final class IconFactory {

	public static final IconFactory INSTANCE = new IconFactory();

	private IconFactory() {
	}
}
