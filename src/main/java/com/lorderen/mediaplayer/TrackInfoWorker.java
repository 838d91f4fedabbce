package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import javax.swing.SwingWorker;

import java.util.List;

public final class TrackInfoWorker extends SwingWorker {

	private PlaylistView owner;
	private final PlaylistEntry track;

	public TrackInfoWorker(PlaylistView owner0, PlaylistEntry track0) {
		owner = owner0;
		track = track0;
	}

	protected final void process(List chunks) {
		owner.tableModel.addRows(chunks);
	}

	/**
	 * Opens the edit dialog only once the metadata load has finished. A null track loads nothing
	 * and shows no dialog.
	 */
	protected final void done() {
		
		setProgress(100);
		
		if (track != null) {
			SongEditDialog dialog = new SongEditDialog(track);
			dialog.setVisible(true);
		}
	}

	protected final Object doInBackground() {

		if (track != null) {
			track.getInfo();
		}
		
		return null;
	}
}
