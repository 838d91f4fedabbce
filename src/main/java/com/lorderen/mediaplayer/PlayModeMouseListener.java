package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.RepeatMode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the play mode label moves the playlist to the next repeat mode; the playlist then
 * has the label's icon and tooltip updated (updatePlayModeIcon).
 */
final class PlayModeMouseListener extends MouseAdapter {

	private PlayerGUI player;

	PlayModeMouseListener(final PlayerGUI p) {
		player = p;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		RepeatMode[] modes = RepeatMode.values();
		player.playlist.setRepeatMode(modes[(player.playlist.getRepeatMode().ordinal() + 1) % modes.length]);
	}
}
