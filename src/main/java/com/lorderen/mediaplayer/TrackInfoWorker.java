/*
 * Reads one track's info off the event thread and then, in done on the event thread, opens a
 * SongEditDialog for it; with a null track nothing is read and no dialog opens.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import javax.swing.SwingWorker;

import java.util.List;

public final class TrackInfoWorker extends SwingWorker {

	private PlaylistView owner;
	private final PlaylistEntry track;

	public TrackInfoWorker(PlaylistView owner, PlaylistEntry track) {
		this.owner = owner;
		this.track = track;
	}

	protected final void process(List chunks) {
		owner.tableModel.addRows(chunks);
	}

	protected final void done() {
		
		setProgress(100);
		
		if (track != null) {
			new SongEditDialog(track).setVisible(true);
		}
	}

	protected final Object doInBackground() {

		if (track != null) {
			track.getInfo();
		}
		
		return null;
	}
}
