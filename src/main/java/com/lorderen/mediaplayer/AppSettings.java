package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.RepeatMode;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The player's settings, one store for every window. Values live in memory and are written by
 * save() to <code>settings.properties</code> in the folder <code>.jmediaplayerpro</code> of the
 * user's home; load() reads them back. A key that was never stored gives its default, so a
 * first start works without the file.
 */
public final class AppSettings {

	private static final Logger logger = LoggerFactory.getLogger(AppSettings.class);

	private static final Properties values = new Properties();

	/** Default levels of one equalizer channel: 31 bands at the midpoint 50. */
	private static final String DEFAULT_LEVELS = String.join(", ",
			Collections.nCopies(31, "50"));

	/** The folder holding the settings file and the default cache folder. */
	static File getSettingsFolder() {
		return new File(System.getProperty("user.home"), ".jmediaplayerpro");
	}

	private static File getSettingsFile() {
		return new File(getSettingsFolder(), "settings.properties");
	}

	/**
	 * Replaces the values in memory with those of the settings file. Without a file every value
	 * is back at its default.
	 */
	public static void load() {
		values.clear();
		File file = getSettingsFile();
		if (!file.isFile()) {
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			logger.error("Can't read settings from " + file, e);
		}
	}

	/** Writes every value to the settings file, creating its folder when needed. */
	public static void save() {
		File file = getSettingsFile();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, "JMediaPlayerPro settings");
		} catch (IOException e) {
			logger.error("Can't write settings to " + file, e);
		}
	}

	private static String get(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}

	private static int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(get(key, "").trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static double getDouble(String key, double defaultValue) {
		try {
			return Double.parseDouble(get(key, "").trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static void set(String key, Object value) {
		values.setProperty(key, String.valueOf(value));
	}

	private static String join(int... numbers) {
		StringBuilder sb = new StringBuilder();
		for (int n : numbers) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(n);
		}
		return sb.toString();
	}

	// Startup.

	public static int getLanguageIndex() {
		return getInt("language", 0);
	}

	/** The selected entry of the language list: the index getLanguageIndex returns. */
	public static void setLanguageIndex(int index) {
		set("language", index);
	}

	/** A file or stream the engine opens at startup; empty opens nothing. */
	public static String getStartupPath() {
		return get("startup.path", "");
	}

	public static void setWindowBounds(Rectangle bounds) {
		set("window.bounds", join(bounds.x, bounds.y, bounds.width, bounds.height));
	}

	/** The bounds stored by setWindowBounds; null when none were stored. */
	public static Rectangle getWindowBounds() {
		String[] parts = get("window.bounds", "").split(",");
		try {
			return new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void setPlaylistIndex(int index) {
		set("playlist.index", index);
	}

	/** The playlist index stored by setPlaylistIndex; -1 when none was stored. */
	public static int getLastPlaylistIndex() {
		return getInt("playlist.index", -1);
	}

	public static void setPlaylistWidths(int[] widths) {
		set("playlist.widths", join(widths));
	}

	// Tone sliders: stored as text, read as numbers; 5 leaves their bands flat.

	public static void setSuperBassValue(String value) {
		set("tone.bass", value);
	}

	public static void setSuperMidValue(String value) {
		set("tone.mid", value);
	}

	public static void setSuperTrebleValue(String value) {
		set("tone.treble", value);
	}

	public static double getBassValue() {
		return getDouble("tone.bass", 5);
	}

	public static double getMidValue() {
		return getDouble("tone.mid", 5);
	}

	public static double getTrebleValue() {
		return getDouble("tone.treble", 5);
	}

	// Appearance: one colour themes the controls, the views, the equalizer and the playing row.

	public static Color getThemeColor() {
		return new Color(getInt("color", 0x3399FF));
	}

	public static void setColor(Color color) {
		set("color", color.getRGB() & 0xFFFFFF);
	}

	public static Color getColor() {
		return getThemeColor();
	}

	public static Color getEqualizerColor() {
		return getThemeColor();
	}

	public static Color getPlayingRowColor() {
		return getThemeColor();
	}

	/** The bar count of the spectrum views, as text (10 to 250). */
	public static String getSpectrumBars() {
		return get("spectrum.bars", "64");
	}

	public static void setSpectrumBars(String bars) {
		set("spectrum.bars", bars);
	}

	/** "RIGHT/LEFT" (split view) or "MERGE". */
	public static String getSpectrumStyle() {
		return get("spectrum.style", "RIGHT/LEFT");
	}

	public static void setSpectrumStyle(String style) {
		set("spectrum.style", style);
	}

	/** The spectrum view mode: the style stored by setSpectrumStyle. */
	public static String getViewMode() {
		return getSpectrumStyle();
	}

	public static int getSliderStyle() {
		return getInt("slider.style", 0);
	}

	public static boolean isUiEffectsEnabled() {
		return Boolean.parseBoolean(get("ui.effects", "true"));
	}

	public static void setUiEffectsEnabled(boolean enabled) {
		set("ui.effects", enabled);
	}

	public static void setSkinClassName(String className) {
		set("skin", className);
	}

	/** The Substance skin the player starts with; Dark Sapphire, the first one offered, by default. */
	public static String getSkinClassName() {
		return get("skin", "com.lorderen.mediaplayer.ui.theme.DarkSapphireSkin");
	}

	// Playback.

	/** Volume in percent, 0 to 100. */
	public static int getVolume() {
		return getInt("volume", 80);
	}

	public static void setVolume(int volume) {
		set("volume", volume);
	}

	/** Balance from -1 (left) to 1 (right), 0 centred. */
	public static float getBalance() {
		return (float) getDouble("balance", 0);
	}

	public static void setBalance(float balance) {
		set("balance", balance);
	}

	public static RepeatMode getRepeatMode() {
		try {
			return RepeatMode.valueOf(get("repeat.mode", RepeatMode.REPEAT_NONE.name()));
		} catch (IllegalArgumentException e) {
			return RepeatMode.REPEAT_NONE;
		}
	}

	public static void setRepeatMode(RepeatMode mode) {
		set("repeat.mode", mode.name());
	}

	/** The playback mixer's name; empty selects the first one. */
	public static String getMixerName() {
		return get("mixer", "");
	}

	public static void setMixerName(String name) {
		set("mixer", name);
	}

	/** Left equalizer levels as "50, 50, ..." (31 values), as saveLevelsToSettings writes them. */
	public static String getLeftEqualizerLevels() {
		return get("equalizer.left", DEFAULT_LEVELS);
	}

	public static void setLeftEqualizerLevels(String levels) {
		set("equalizer.left", levels);
	}

	public static String getRightEqualizerLevels() {
		return get("equalizer.right", DEFAULT_LEVELS);
	}

	public static void setRightEqualizerLevels(String levels) {
		set("equalizer.right", levels);
	}

	// Folders and files.

	/**
	 * The cache folder (playlist, converted and downloaded files, covers); created when missing.
	 */
	public static File getCacheDirectory() {
		File dir = new File(get("cache.dir", new File(getSettingsFolder(), "cache").getPath()));
		dir.mkdirs();
		return dir;
	}

	public static void setCacheDirectory(File dir) {
		set("cache.dir", dir.getPath());
	}

	public static File getCacheDir() {
		return getCacheDirectory();
	}

	/** Downloaded covers go to the cache folder, where the player clears them. */
	public static File getCoversFolder() {
		return getCacheDirectory();
	}

	public static String getLastDirectory() {
		return get("last.dir", System.getProperty("user.home"));
	}

	public static void setLastDirectory(String dir) {
		set("last.dir", dir);
	}

	/** The associated extensions as "mp3, ogg". */
	public static String getAssociations() {
		return get("associations", "");
	}

	public static void setAssociations(String extensions) {
		set("associations", extensions);
	}

	// Hotkeys: key codes as text, pressed with Ctrl + Alt.

	public static boolean isHotkeysEnabled() {
		return get("hotkeys", "S").equals("S");
	}

	/** "S" enables the hotkeys, "N" disables them. */
	public static void setHotkeysEnabled(String enabled) {
		set("hotkeys", enabled);
	}

	public static String getPlayHotkey() {
		return get("hotkey.play", "45");
	}

	public static void setPlayHotkey(String keyCode) {
		set("hotkey.play", keyCode);
	}

	public static String getPauseHotkey() {
		return get("hotkey.pause", "36");
	}

	public static void setPauseHotkey(String keyCode) {
		set("hotkey.pause", keyCode);
	}

	public static String getStopHotkey() {
		return get("hotkey.stop", "35");
	}

	public static void setStopHotkey(String keyCode) {
		set("hotkey.stop", keyCode);
	}

	public static String getPreviousHotkey() {
		return get("hotkey.previous", "33");
	}

	public static void setPreviousHotkey(String keyCode) {
		set("hotkey.previous", keyCode);
	}

	public static String getNextHotkey() {
		return get("hotkey.next", "34");
	}

	public static void setNextHotkey(String keyCode) {
		set("hotkey.next", keyCode);
	}

	public static String getVolumeUpHotkey() {
		return get("hotkey.volumeup", "38");
	}

	public static void setVolumeUpHotkey(String keyCode) {
		set("hotkey.volumeup", keyCode);
	}

	public static String getVolumeDownHotkey() {
		return get("hotkey.volumedown", "40");
	}

	public static void setVolumeDownHotkey(String keyCode) {
		set("hotkey.volumedown", keyCode);
	}

	public static String getForwardHotkey() {
		return get("hotkey.forward", "39");
	}

	public static void setForwardHotkey(String keyCode) {
		set("hotkey.forward", keyCode);
	}

	public static String getRewindHotkey() {
		return get("hotkey.rewind", "37");
	}

	public static void setRewindHotkey(String keyCode) {
		set("hotkey.rewind", keyCode);
	}

	/** A hotkey was handled: its action changes no stored value by itself. */
	public static void onHotkeyHandled() {
	}

	/** After a hotkey action the values it changed (the volume) are written out. */
	public static void onHotkeyCompleted() {
		save();
	}
}
