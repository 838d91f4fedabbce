package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.awt.EventQueue;
import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * Loads a file into the player (loadTrackAsync): its tags are read here, off the event dispatch
 * thread; then loadTrack adds it to the playlist, selects and plays it. javax.sound picks the
 * decoder by the content, so the codec name is only logged.
 */
final class LoadTrackThread extends Thread {

	private final PlayerGUI gui;
	private final String filePath;
	private final String codecName;

	LoadTrackThread(PlayerGUI gui, String filePath, String codecName) {
		this.gui = gui;
		this.filePath = filePath;
		this.codecName = codecName;
	}

	@Override
	public final void run() {
		File file = new File(filePath);
		final PlaylistEntry entry = new PlaylistEntry(FilenameUtils.getBaseName(file.getName()),
				file.getAbsolutePath(), -1, true);
		entry.getInfo();
		PlayerGUI.logger.debug("Loading {} ({})", filePath, codecName);
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				gui.loadTrack(entry);
			}
		});
	}
}
