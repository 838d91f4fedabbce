package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.cli.CommandLine;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;

/**
 * Builds the player on the event dispatch thread once main has the engine: the Substance skin,
 * the main window with its menus and components, the playlist the playlist view holds, the
 * engine's mixer and the tray icon. Then it shows the window where it was left,
 * restores the last playlist (default.xspf in the cache folder) and plays the -url stream.
 */
final class StartupTask implements Runnable {

	/** Width and height of the main window's content; the components are placed within it. */
	private static final Dimension CONTENT_SIZE = new Dimension(1008, 565);

	private final PlayerGUI gui;

	private final CommandLine line;

	StartupTask(PlayerGUI gui, CommandLine line) {
		this.gui = gui;
		this.line = line;
	}

	@Override
	public final void run() {
		// Substance 7.3 rounds window corners through com.sun.awt.AWTUtilities, which Java 17
		// lacks; the look and feel reads this property.
		System.setProperty("substancelaf.windowRoundedCorners", "false");
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		SubstanceLookAndFeel.setSkin(AppSettings.getSkinClassName());
		gui.setAnimationsEnabled(AppSettings.isUiEffectsEnabled());

		gui.audioEngine.setMixer(AppSettings.getMixerName());

		gui.frame = new JFrame(AppUtils.translate("Application.title"));
		gui.frame.setIconImages(AppUtils.getAppIcons());
		gui.frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		gui.frame.addWindowListener(new TrayExitListener(gui));

		gui.initMenus();
		gui.initComponents();
		// The playlist view builds the playlist; the player plays the same object.
		gui.playlist = gui.playlistView.getPlaylist();
		gui.setCoverImage("");
		// Components made before the skin was set (the labels of the constructor) take it on.
		SwingUtilities.updateComponentTreeUI(gui.frame);
		SwingUtilities.updateComponentTreeUI(gui.effectsMenu);

		gui.frame.getContentPane().setPreferredSize(CONTENT_SIZE);
		gui.frame.pack();
		Rectangle bounds = AppSettings.getWindowBounds();
		if (bounds != null) {
			gui.frame.setLocation(bounds.getLocation());
		} else {
			gui.frame.setLocationRelativeTo(null);
		}
		gui.frame.setVisible(true);

		if (gui.trayIcon != null) {
			try {
				gui.systemTray.add(gui.trayIcon);
			} catch (AWTException e) {
				PlayerGUI.logger.error("Can't add the tray icon", e);
			}
		}

		File saved = new File(AppSettings.getCacheDir(), "default.xspf");
		if (saved.isFile()) {
			gui.playlistView.loadPlaylist(saved.getPath());
		}

		if (line.hasOption("url")) {
			String url = line.getOptionValue("url");
			gui.addTrack(new PlaylistEntry(url, url, -1, false));
			gui.playlist.select(gui.playlist.size() - 1);
			gui.playSelectedEntry();
		}
	}
}
