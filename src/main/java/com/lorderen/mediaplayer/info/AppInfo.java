package com.lorderen.mediaplayer.info;

/**
 * The application's version, shown in the about panel.
 */
public final class AppInfo {

	private static AppInfo instance;

	private final String version = "1.0";

	private AppInfo() {
	}

	public static AppInfo getInstance() {
		if (instance == null) {
			instance = new AppInfo();
		}
		return instance;
	}

	@Override
	public String toString() {
		return this.version;
	}
}
