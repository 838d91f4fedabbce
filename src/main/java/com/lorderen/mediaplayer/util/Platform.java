package com.lorderen.mediaplayer.util;

import java.util.Locale;

/**
 * The operating system and word size the player runs on, and the folder native libraries are
 * found under.
 */
public final class Platform {

	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	public static final boolean isWindows = OS_NAME.startsWith("windows");

	public static final boolean isLinux = OS_NAME.startsWith("linux");

	public static final boolean is64Bit = System.getProperty("os.arch", "").contains("64");

	public static final boolean is32Bit = !is64Bit;

	/** The working folder; native libraries lie in its "native" folder. */
	public static final String libraryBase = System.getProperty("user.dir");

	private Platform() {
	}
}
