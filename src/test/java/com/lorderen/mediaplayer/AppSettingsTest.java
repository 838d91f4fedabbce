package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.playlist.RepeatMode;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppSettingsTest {

	@TempDir
	Path home;

	private String savedHome;

	@BeforeEach
	void useTempHome() {
		savedHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		AppSettings.load();
	}

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", savedHome);
		AppSettings.load();
	}

	@Test
	void valuesSurviveSaveAndLoadAndMeetUnderTheirOtherNames() {
		File cache = home.resolve("mycache").toFile();
		AppSettings.setSuperBassValue("7");
		AppSettings.setPlaylistIndex(3);
		AppSettings.setColor(new Color(10, 20, 30));
		AppSettings.setSpectrumStyle("MERGE");
		AppSettings.setCacheDirectory(cache);
		AppSettings.setHotkeysEnabled("N");
		AppSettings.setLeftEqualizerLevels("1, 2, 3");
		AppSettings.setRepeatMode(RepeatMode.SHUFFLE);
		AppSettings.setSelectedIndex(0);
		AppSettings.setVolume(42);
		AppSettings.save();
		AppSettings.setVolume(7);

		AppSettings.load();

		assertEquals(7.0, AppSettings.getBassValue());
		assertEquals(3, AppSettings.getLastPlaylistIndex());
		assertEquals(new Color(10, 20, 30), AppSettings.getThemeColor());
		assertEquals(AppSettings.getThemeColor(), AppSettings.getColor());
		assertEquals(AppSettings.getThemeColor(), AppSettings.getPlayingRowColor());
		assertEquals(AppSettings.getThemeColor(), AppSettings.getEqualizerColor());
		assertEquals("MERGE", AppSettings.getViewMode());
		assertEquals(cache, AppSettings.getCacheDir());
		assertEquals(cache, AppSettings.getCoversFolder());
		assertFalse(AppSettings.isHotkeysEnabled());
		assertEquals("1, 2, 3", AppSettings.getLeftEqualizerLevels());
		assertEquals(RepeatMode.SHUFFLE, AppSettings.getRepeatMode());
		assertEquals(42, AppSettings.getVolume());
	}

	@Test
	void firstStartDefaultsAreUsable() {
		assertFalse(home.resolve(".jmediaplayerpro/settings.properties").toFile().exists());
		assertTrue(AppSettings.getCacheDir().isDirectory());
		assertTrue(AppSettings.getLanguageIndex() < AppUtils.getSupportedLocales().length);
		int bars = Integer.parseInt(AppSettings.getSpectrumBars());
		assertTrue(bars >= 10 && bars <= 250, "spinner range of the preferences");
		assertTrue(AppSettings.getViewMode().equals("RIGHT/LEFT") || AppSettings.getViewMode().equals("MERGE"));
		Integer.parseInt(AppSettings.getPlayHotkey());
		Integer.parseInt(AppSettings.getRewindHotkey());
		assertEquals(31, AppSettings.getRightEqualizerLevels().split(", ").length);
		// 5 on the tone dials leaves the equalizer's bands flat
		assertEquals(5.0, AppSettings.getBassValue());
		assertEquals(5.0, AppSettings.getMidValue());
		assertEquals(5.0, AppSettings.getTrebleValue());
	}
}
