/*
 * Finds a cover image for a track or an artist/album pair and shows it in the player window or the
 * CD ripper dialog. For a track, artwork embedded in the tag is written to the covers folder
 * first. Otherwise, and always for a name lookup, the Amazon search runs, the image is downloaded
 * into the covers folder and the file is picked back out by name. Any exception on the Amazon path
 * hands the same request to the EchoNest fetcher.
 */
package com.lorderen.mediaplayer.coverart;

import com.lorderen.mediaplayer.CdRipperDialog;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.ImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jaudiotagger.tag.datatype.Artwork;

public final class CoverArtManager {
	
	private EchoNestCoverFetcher echoNest = new EchoNestCoverFetcher();
	private AmazonCoverSearch amazon = new AmazonCoverSearch();
	
	private ImageDownloader downloader = new ImageDownloader();
	
	private PlaylistEntry track;
	/**
	 * Read only by fetchCoverByName; fetchCoverForTrack and the embedded path always update
	 * PlayerGUI.
	 */
	private boolean displayRedirected = false;

	public final void fetchCoverForTrack(PlaylistEntry track) { 
			this.track = track;
			if(loadEmbeddedCover() != true){
				try {
					PlayerGUI.getInstance().setCoverImage("");
					String coverUrl = amazon.findCoverUrl(track.getTag().getArtist().trim(), track.getTag().getTitle().trim());
					downloader.download(coverUrl, AppSettings.getCoversFolder().getAbsolutePath());
					
					File dir = AppSettings.getCoversFolder();
					
					// A downloaded file is found by testing whether the URL contains its name, and
					// every matching file triggers an update, so the last match wins. If the
					// folder is missing, listFiles gives null and the resulting exception falls
					// through to EchoNest.
					File[] files = dir.listFiles();
					for(int count = 0; count<files.length; count++)
					{
						String fileName = files[count].getName();
						if(coverUrl.contains(fileName) )
						{
							PlayerGUI.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
							System.out.println("Cover found by amazon."); 
						}
					}

				} catch (Exception e) {
					// Catches anything, including an empty Amazon result, so EchoNest is the
					// fallback for every failure after the embedded check.
					echoNest.fetchCoverForTrack(track);
				}
			}
		
		}
	
	/**
	 * Same chain without the embedded step; displayRedirected picks the CD ripper dialog over PlayerGUI
	 * for every update.
	 */
	public final void fetchCoverByName(String artist, String album)
	{
		try 
		{
			if (displayRedirected)
				CdRipperDialog.getInstance().setCoverImage("");
			else
				PlayerGUI.getInstance().setCoverImage("");
			String coverUrl = amazon.findCoverUrl(artist.trim(), album.trim());
			downloader.download(coverUrl, AppSettings.getCoversFolder().getAbsolutePath());
			
			File dir = AppSettings.getCoversFolder();
			
			File[] files = dir.listFiles();
			for(int count = 0; count<files.length; count++)
			{
				String fileName = files[count].getName();
				if(coverUrl.contains(fileName) )
				{
					if (displayRedirected)
					CdRipperDialog.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
					else
					PlayerGUI.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
					System.out.println("Cover found by amazon."); 
				}
			}
		} catch (Exception e) {		
			// The flag is copied before delegating so the fallback updates the same window.
			echoNest.setDisplayRedirected(displayRedirected);
			echoNest.fetchCoverByName(artist, album);
		}
	}
	
	private boolean loadEmbeddedCover()
	{
		
		
		try {
			Artwork cover = track.getTag().getArtwork();
			
			if(cover ==  null)
			{
				return false;
			}
			byte[] artWorkData = cover.getBinaryData();
			
			ByteArrayInputStream inputStream = new ByteArrayInputStream(artWorkData);
			// The file is named <title>.jpg in the covers folder. The canonical-parent check below
			// rejects titles whose separators or dot segments would put the file anywhere else,
			// and the search then goes to the network.
			File outputFile = new File(AppSettings.getCoversFolder().getAbsoluteFile() + File.separator + track.getTag().getTitle() + ".jpg");
			File canonicalParent = outputFile.getCanonicalFile().getParentFile();
			if (canonicalParent == null || !canonicalParent.equals(AppSettings.getCoversFolder().getCanonicalFile()))
			{
				return false;
			}
			FileOutputStream out = new FileOutputStream(outputFile);
			
			int read;
			while ((read = inputStream.read()) != -1) {
				out.write(read);
			}
			
			out.flush();
			out.close();
			
			
			PlayerGUI.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + track.getTag().getTitle() + ".jpg");
			System.out.println("Cover Found embedded");
			return true;
		} catch (IOException e) {
			// A missing tag or title throws NullPointerException; both it and I/O errors return
			// false so the Amazon search runs instead.
			return false;
		}
		catch (NullPointerException e){
			return false;
		}
	}
	
	public final void setDisplayRedirected(boolean b) {
		displayRedirected = b;
	}

}
