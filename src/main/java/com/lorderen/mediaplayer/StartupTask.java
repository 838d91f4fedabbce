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

	private final PlayerGUI p;

	private final CommandLine line;

	StartupTask(PlayerGUI p, CommandLine line) {
		this.p = p;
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
		p.setAnimationsEnabled(AppSettings.isUiEffectsEnabled());

		p.audioEngine.setMixer(AppSettings.getMixerName());

		p.frame = new JFrame(AppUtils.translate("Application.title"));
		p.frame.setIconImages(AppUtils.getAppIcons());
		p.frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		p.frame.addWindowListener(new TrayExitListener(p));

		p.initMenus();
		p.initComponents();
		// The playlist view builds the playlist; the player plays the same object.
		p.playlist = p.playlistView.getPlaylist();
		p.setCoverImage("");
		// Components made before the skin was set (the labels of the constructor) take it on.
		SwingUtilities.updateComponentTreeUI(p.frame);
		SwingUtilities.updateComponentTreeUI(p.effectsMenu);

		p.frame.getContentPane().setPreferredSize(CONTENT_SIZE);
		p.frame.pack();
		Rectangle bounds = AppSettings.getWindowBounds();
		if (bounds != null) {
			p.frame.setLocation(bounds.getLocation());
		} else {
			p.frame.setLocationRelativeTo(null);
		}
		p.frame.setVisible(true);

		if (p.trayIcon != null) {
			try {
				p.systemTray.add(p.trayIcon);
			} catch (AWTException e) {
				PlayerGUI.logger.error("Can't add the tray icon", e);
			}
		}

		File saved = new File(AppSettings.getCacheDir(), "default.xspf");
		if (saved.isFile()) {
			p.playlistView.loadPlaylist(saved.getPath());
		}

		if (line.hasOption("url")) {
			String url = line.getOptionValue("url");
			p.addTrack(new PlaylistEntry(url, url, -1, false));
			p.playlist.select(p.playlist.size() - 1);
			p.playSelectedEntry();
		}
	}
}
