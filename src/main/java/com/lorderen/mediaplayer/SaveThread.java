package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistException;
import com.lorderen.mediaplayer.playlist.PlaylistReader;

/**
 * Writes the playlist to a file off the event dispatch thread (saveAsync); PlaylistReader writes
 * XSPF, the one format the player saves. A failure is shown in a message.
 */
final class SaveThread extends Thread {

	private final PlayerGUI gui;
	private final String destFile;
	private final String format;

	SaveThread(PlayerGUI gui, String destFile, String format) {
		this.gui = gui;
		this.destFile = destFile;
		this.format = format;
	}

	@Override
	public final void run() {
		try {
			PlaylistReader.write(gui.playlist, destFile);
		} catch (PlaylistException e) {
			PlayerGUI.logger.error("Can't save the playlist as " + format, e);
			gui.showMessageAsync(e.getMessage(), "Error");
		}
	}
}
