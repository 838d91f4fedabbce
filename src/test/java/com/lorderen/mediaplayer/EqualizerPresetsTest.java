package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.engine.Equalizer;
import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.equalizer.ui.EqualizerPanel;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The presets menu and the stored levels, as PlayerGUI drives the equalizer and the engine. */
public class EqualizerPresetsTest {

	static final String FULL_BASS = "98, 87, 79, 64, 54, 38, 24, 22, 22, 22, 21, 21, 20, 18, 17, 17, 17, "
			+ "17, 17, 17, 15, 18, 19, 21, 22, 25, 28, 31, 34, 35, 37";

	@TempDir
	Path dir;

	/** PlayerGUI as far as the equalizer needs it, with Sync and Smooth on as at start. */
	public static EqualizerPanel panel() throws Exception {
		PlayerGUI p = PlayerGUI.getInstance();
		if (p.equalizer == null) {
			p.frame = new JFrame();
			p.audioEngine = new MixerManager();
			SwingUtilities.invokeAndWait(() -> p.equalizer = new EqualizerPanel());
		}
		p.equalizer.setLinked(true);
		p.equalizer.setSmoothing(true);
		return p.equalizer;
	}

	/** The gain of an equalizer on one channel (0 left) for a sine of the given frequency. */
	public static double gain(Equalizer equalizer, int channel, double hz) throws Exception {
		Method process = Equalizer.class.getDeclaredMethod("process", float[].class, float[].class, int.class);
		process.setAccessible(true);
		int frames = 22050;
		float[][] x = new float[2][frames];
		for (int i = 0; i < frames; i++) {
			x[0][i] = x[1][i] = (float) Math.sin(2 * Math.PI * hz * i / 44100);
		}
		process.invoke(equalizer, x[0], x[1], frames);
		double sum = 0;
		for (int i = frames / 2; i < frames; i++) {
			sum += x[channel][i] * x[channel][i];
		}
		return Math.sqrt(sum / (frames / 4));
	}

	private static double gain(int channel, double hz) throws Exception {
		return gain(PlayerGUI.getInstance().getAudioEngine().getEqualizer(), channel, hz);
	}

	private static void click(Object source, String command) {
		PlayerGUI.getInstance().actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
	}

	/** waits until a preset loading on its own thread has set the right channel */
	private static void awaitRight(String levels) throws Exception {
		for (int i = 0; i < 100 && !AppSettings.getRightEqualizerLevels().equals(levels); i++) {
			Thread.sleep(50);
			panel().saveLevelsToSettings();
		}
	}

	@Test
	void aPresetSetsItsLevelsOnBothChannelsOfTheEngine() throws Exception {
		panel();
		click(new JMenuItem("Full Bass"), "Full Bass");
		panel().saveLevelsToSettings();
		// Smooth does not bend a preset: every band has its own level
		assertEquals(FULL_BASS, AppSettings.getLeftEqualizerLevels());
		assertEquals(FULL_BASS, AppSettings.getRightEqualizerLevels());
		for (int c = 0; c < 2; c++) {
			assertTrue(gain(c, 25) > 1.2, "25 Hz " + gain(c, 25));
			assertEquals(0.73, gain(c, 1000), 0.03);
		}
	}

	@Test
	void aSavedPresetComesBackFromItsMenuItem() throws Exception {
		panel();
		click(new JMenuItem("Full Bass"), "Full Bass");
		String saved = dir.resolve("mine").toString();
		panel().saveToFile(saved);
		assertTrue(Files.readString(dir.resolve("mine.eq")).startsWith("l=" + FULL_BASS));
		click(new JMenuItem("Normal"), "Normal");
		assertEquals(1, gain(0, 1000), 0.02);

		click(new JMenuItem("mine"), saved);
		awaitRight(FULL_BASS);
		assertEquals(FULL_BASS, AppSettings.getLeftEqualizerLevels());
		assertEquals(0.73, gain(0, 1000), 0.03);
		assertEquals(0.73, gain(1, 1000), 0.03);
	}

	@Test
	void aButtonClickLeavesTheBandsAsTheyAre() throws Exception {
		panel();
		click(new JMenuItem("Full Bass"), "Full Bass");
		String saved = dir.resolve("bass").toString();
		panel().saveToFile(saved);
		click(new JMenuItem("Normal"), "Normal");

		// a button's command that happens to name a preset file loads nothing
		click(new JButton(), saved);
		Thread.sleep(500);
		panel().saveLevelsToSettings();
		assertEquals(AppSettings.getLeftEqualizerLevels(), AppSettings.getRightEqualizerLevels());
		assertTrue(AppSettings.getLeftEqualizerLevels().matches("50(, 50){30}"));
		assertEquals(1, gain(0, 1000), 0.02);
	}

	@Test
	void levelsSurviveARestartThroughTheSettings() throws Exception {
		panel();
		click(new JMenuItem("Normal"), "Normal");
		// channels that differ: band 7 (100 Hz) at the top on the left only
		Files.writeString(dir.resolve("odd.eq"), "l=50, 50, 50, 50, 50, 50, 50, 100\nr=50\n");
		panel().loadFromFileAsync(dir.resolve("odd").toString());
		for (int i = 0; i < 100 && gain(0, 100) < 1.5; i++) {
			Thread.sleep(50);
		}
		panel().saveLevelsToSettings();
		String home = System.getProperty("user.home");
		System.setProperty("user.home", dir.toString());
		try {
			AppSettings.save();
			AppSettings.load();
			// the next start: a new engine and panel take the levels from the settings
			PlayerGUI p = PlayerGUI.getInstance();
			p.audioEngine = new MixerManager();
			SwingUtilities.invokeAndWait(() -> p.equalizer = new EqualizerPanel());
			p.equalizer.loadLevelsFromSettings();
			assertEquals(2, gain(0, 100), 0.2);
			assertEquals(1, gain(1, 100), 0.05);
		} finally {
			System.setProperty("user.home", home);
			AppSettings.load();
		}
	}
}
