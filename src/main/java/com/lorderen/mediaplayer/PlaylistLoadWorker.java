/*
 * Loads a saved playlist from source in the background and fills the owner's table as entries
 * arrive. doInBackground reads every entry, reads tag info only for local ones and publishes each
 * with a percentage progress, and process adds the batches on the event thread. done then picks
 * which entry to select and whether to play it or only load it.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.PlaylistReader;
import javax.swing.SwingWorker;

import java.util.Iterator;
import java.util.List;

public final class PlaylistLoadWorker extends SwingWorker {

	private PlaylistView owner;
	private final String source;

	public PlaylistLoadWorker(PlaylistView owner, String source) {
		this.owner = owner;
		this.source = source;
	}

	protected final void process(List chunks) {
		owner.tableModel.addRows(chunks);
	}

	protected final void done() {
		
		setProgress(100);
		
		if (!owner.playlist.isEmpty()) {
			
			owner.saveButton.setEnabled(true);
			
			MixerManager media = PlayerGUI.getInstance().getAudioEngine();
			
			// Selection and controls are touched only in media states UNKNOWN and STOPPED. In any
			// other state current playback is left alone.
			if (media.getState() == MixerManager.UNKNOWN || media.getState() == MixerManager.STOPPED) {
				
				int lastIndex = AppSettings.getLastPlaylistIndex();
				
				// The saved index is used only when no play was asked and it fits the list; for
				// example, with 5 entries an index of 5 or -1 falls back to the first entry.
				if (!owner.playAfterLoad && lastIndex >= 0 && lastIndex <= owner.playlist.size() - 1) {
					owner.playlist.select(lastIndex);
				} else {
					owner.playlist.selectFirst();
				}
				
				if (owner.playAfterLoad) {
					owner.setPlayAfterLoad(false);
					owner.player.playSelectedEntry();
					// playSelectedEntry() takes the place of the loadSelectedEntry() call below.
					return;
				}
				
				owner.player.loadSelectedEntry();
			}
		}
	}

	protected final Object doInBackground() {
		
		List tracks = PlaylistReader.read(source);
		int count = 0;
		int total = tracks.size();
		
		for (Iterator iterator = tracks.iterator(); iterator.hasNext();) {
			PlaylistEntry entry = (PlaylistEntry) iterator.next();
			
			if (entry.isLocal()) {
				entry.getInfo();
			}
			
			publish(entry);
			count++;
			setProgress(count * 100 / total);
		}
		
		return null;
	}
}
