package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.cdripper.MusicBrainiac;
import com.lorderen.mediaplayer.cdripper.Ripper;
import com.lorderen.mediaplayer.cdripper.SearchFilter;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.musicbrainz.discid.DiscIdException;
import org.musicbrainz.discid.DiscInfo;
import org.musicbrainz.ws.model.Release;
import org.musicbrainz.ws.model.Track;

/**
 * load the CD
 */
final class DiscLoadThread extends Thread {
	private CdRipperDialog dialog;

	DiscLoadThread(CdRipperDialog cd) {
		dialog = cd;
	}

	@Override
	public final void run() {
		Release release;
		Map trackOffsets;
		List<Track> tracks;
		Track track;
		try {
			// load the native libraries
			final String libPath = System.getProperty("user.dir")
					+ File.separator + "native" + File.separator;
			// System.load needs absolute paths. The libraries are looked up in a native folder
			// under the working directory, and only .dll files are tried.
			System.load(libPath + "linkertest.dll");
			System.load(libPath + "libdiscid.dll");
			// who be the CD player, please?
			System.out.println("loading CD info to "+ dialog.deviceCombo.getSelectedItem().toString().substring(0, 2));			
			// Uses the drive letter cut from the combo item, e.g. "D:".
			DiscInfo discId = DiscInfo.read(dialog.deviceCombo.getSelectedItem().toString().substring(0, 2));
			// do we have any information for this CD_ROM?
			// A null release means no match. The cover lookup below runs on this thread before any
			// row is added, so the table waits for it.
			release = new MusicBrainiac().lookupRelease(discId.discid,SearchFilter.All);
			//try to load the cover art			
			if (release != null) dialog.fetchCoverArt(release);
			
			if(release==null){
				System.out.println("Release not found for id: " + discId.discid);
				System.out.println("Load track simple name...");	
				//not found, load track simple track names				
				trackOffsets = discId.trackOffsets;
				// Rows are named "Track_" plus each offset key. These names later become the
				// output file names.
				for (Object entry : trackOffsets.entrySet()) {
					Map.Entry me = (Map.Entry) entry;
					// add info to Track Table
					dialog.tableModel.insertRow(dialog.trackTable.getRowCount(),
							new Object[] { new Boolean(true),"Track_"+ me.getKey(), "Unknown", "Ready" });
				}			
			}else{								
				System.out.println(release);
				//set the artist name
				dialog.setArtistName(release.getArtist().getName());
				tracks=release.getTracks();
				// Release titles become the output file names in ConvertThread.
				for (int i=0;i<tracks.size();i++) {
					track=tracks.get(i);
					// add info to Track Table
					dialog.tableModel.insertRow(dialog.trackTable.getRowCount(),
							new Object[] { new Boolean(true),track.getTitle(), dialog.formatDuration(track.getDurationInMillis()), "Ready" });
				}
			}
			//now we have audio.. :P			
			dialog.ripper=new Ripper();
    		// Start is enabled after a successful load only once the ripper exists.
    		dialog.busyIndicator.setBusy(false);
    		dialog.startButton.setEnabled(true);
		} catch (DiscIdException e) {
			e.printStackTrace();
    		dialog.busyIndicator.setBusy(false);
    		dialog.startButton.setEnabled(true);
		}catch (Exception | UnsatisfiedLinkError e) {
			e.printStackTrace();
    		dialog.busyIndicator.setBusy(false);
    		dialog.startButton.setEnabled(true);
		}
	}
}
