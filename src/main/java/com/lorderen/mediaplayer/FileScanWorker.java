/*
 * Turns a list of files and folders into playlist entries in the background and adds them to the
 * owner's table. doInBackground first expands folders recursively into a flat list of accepted
 * files. It then builds one PlaylistEntry per file, reads its info and publishes it, and process
 * adds each published batch to the table model on the event thread. done enables saving once the
 * playlist has entries and, when the owner asked for it, starts playing the first one.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import javax.swing.SwingWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Expands the given files and folders into accepted files and publishes one PlaylistEntry per file.
 */
public final class FileScanWorker extends SwingWorker {

	private PlaylistView owner;
	private final List files;

	public FileScanWorker(PlaylistView owner, List files) {
		this.owner = owner;
		this.files = files;
	}

	protected final void process(List chunks) {
		owner.tableModel.addRows(chunks);
	}

	protected final void done() {
		
		setProgress(100);
		
		if (!owner.playlist.isEmpty()) {
			
			owner.saveButton.setEnabled(true);
			
			if (owner.playAfterLoad) {
				owner.setPlayAfterLoad(false);
				owner.playlist.selectFirst();
				owner.player.playSelectedEntry();
			}
		}
	}
	
	private void collectFiles(File folder, List files) {
        
		File[] entries = folder.listFiles(owner.fileFilter);
		// A folder that can't be listed (null) adds nothing; the scan goes on with the rest.
		if (entries == null) {
			return;
		}
        for (int i = 0; i < entries.length; i++) {
            File file = entries[i];
            
            if (file.isFile()) {
            	files.add(file);
            } else {
            	collectFiles(file, files);
            }
        }
    }

	protected final Object doInBackground() {
        
		List acceptedFiles = new ArrayList();
		Iterator iterator = this.files.iterator();

		while (iterator.hasNext()) {
            
			File file = (File) iterator.next();

			// Folders given at the top are expanded without being checked by the filter, while
			// single files must pass it.
			if (file.isDirectory()) {
                collectFiles(file, acceptedFiles);
            } else if (owner.fileFilter.accept(file)) {
            	acceptedFiles.add(file);
            }
        }

		int count = 0;
		int total = acceptedFiles.size();
		
		PlayerGUI.getInstance().getStatusIndicator().setBusy(true);
		iterator = acceptedFiles.iterator();
		
		while (iterator.hasNext()) {
			
			File sourceFile = (File) iterator.next();
			String baseName = FilenameUtils.getBaseName(sourceFile.getName());
			
			PlaylistEntry track = new PlaylistEntry(baseName, sourceFile.getAbsolutePath(), -1, true);
			
			track.getInfo();
			publish(track);
			count++;
			// Progress runs in whole percent; for example, 3 files give 33, 66 and 100. With no
			// accepted files the loop is skipped, so total is never zero here.
			setProgress(count * 100 / total);
		}
		
		PlayerGUI.getInstance().getStatusIndicator().setBusy(false);

		return null;
	}
}
