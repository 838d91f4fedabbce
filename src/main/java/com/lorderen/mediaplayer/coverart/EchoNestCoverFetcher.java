/*
 * Searches the EchoNest song API and downloads the release image of the first match's first track
 * into the covers folder, then shows it. fetchCoverForTrack works from a playlist entry's tag,
 * trims it and strips an audio extension from the title, and always reports to PlayerGUI.
 * fetchCoverByName takes the strings as given and sends every update to the CD ripper dialog when
 * the display flag is set. An empty result or an EchoNestException clears the cover; other
 * exceptions propagate to the caller.
 */
package com.lorderen.mediaplayer.coverart;

import com.echonest.api.v4.EchoNestAPI;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Song;
import com.echonest.api.v4.SongParams;
import com.lorderen.mediaplayer.CdRipperDialog;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.ImageDownloader;
import com.lorderen.mediaplayer.util.formats.FileExtensions;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class EchoNestCoverFetcher {

	/**
	 * Replaced with a new client on every fetch call.
	 */
	private EchoNestAPI api;
	private ImageDownloader downloader;
	private boolean displayRedirected;

	public EchoNestCoverFetcher() {
		downloader = new ImageDownloader();
		displayRedirected = false;
	}

	public final void fetchCoverForTrack(PlaylistEntry track) {
		System.out.println("Search cover art...");
		try {

			String key = "YOUR_ECHONEST_API_KEY";
			SongParams params = new SongParams();

			api = new EchoNestAPI(key);
			String coverUrl = "";
			api.setTraceSends(false);

			String trackTitle = "";
			String trackArtist = track.getTag().getArtist().trim();

			// Only an audio file extension is cut; other dots, as in "Pt. 2", stay.
			String title = track.getTag().getTitle();
			// Example: for the title "Intro.MP3", the part from the last dot is ".MP3", lowercased
			// to ".mp3". The cut happens only if FileExtensions.extensions holds that exact dotted
			// lowercase string, and it leaves "Intro".
			if (title.contains(".") && Arrays.asList(FileExtensions.extensions).contains(title.substring(title.lastIndexOf('.')).toLowerCase())) {
				// remove .mp3 or .ogg or file extension
				trackTitle = track.getTag().getTitle().substring(0, title.lastIndexOf('.')).trim();
			} else
				trackTitle = track.getTag().getTitle().trim();

			params.setArtist(trackArtist);
			params.setTitle(trackTitle);
			// Track data is requested because the cover URL is read from the first song's
			// tracks[0].release_image.
			params.includeTracks();
			params.setLimit(true);
			params.addIDSpace("7digital-US");

			List<Song> songs = api.searchSongs(params);

			if (!songs.isEmpty()) {
				// Only the first song and its first track are consulted; later matches are
				// ignored.
				coverUrl = songs.get(0).getString("tracks[0].release_image");
			}
			if (coverUrl.equals("")) {
				System.out.println("Cover NOT found");
				PlayerGUI.getInstance().setCoverImage("");
			} else {
				System.out.println("Cover found by EchoNest");
				File dir = AppSettings.getCoversFolder();

				downloader.download(coverUrl, AppSettings.getCoversFolder().getAbsolutePath());

				File[] files = dir.listFiles();
				// Uses the same name-in-URL match as CoverArtManager, and the last matching file
				// wins. A missing folder makes listFiles null, and the NullPointerException
				// escapes because only EchoNestException is caught.
				for (int count = 0; count < files.length; count++) {
					String fileName = files[count].getName();
					if (coverUrl.contains(fileName)) {
						PlayerGUI.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
					}
				}
			}
		} catch (EchoNestException e) {
			e.printStackTrace();
			PlayerGUI.getInstance().setCoverImage("");
		}
	}

	/**
	 * Unlike fetchCoverForTrack, neither string is trimmed or stripped of an extension, and the
	 * display flag picks the target window.
	 */
	public final void fetchCoverByName(String artist, String title) {
		System.out.println("Search cover art...");
		try {

			String key = "YOUR_ECHONEST_API_KEY";
			SongParams params = new SongParams();

			api = new EchoNestAPI(key);
			String coverUrl = "";
			api.setTraceSends(false);

			params.setArtist(artist);
			params.setTitle(title);
			params.includeTracks();
			params.setLimit(true);
			params.addIDSpace("7digital-US");

			List<Song> songs = api.searchSongs(params);

			if (!songs.isEmpty()) {
				coverUrl = songs.get(0).getString("tracks[0].release_image");
			}
			if (coverUrl.equals("")) {
				System.out.println("Cover NOT found");
				if (displayRedirected)
					CdRipperDialog.getInstance().setCoverImage("");
				else
					PlayerGUI.getInstance().setCoverImage("");
			} else {
				System.out.println("Cover found by EchoNest");
				File dir = AppSettings.getCoversFolder();

				downloader.download(coverUrl, AppSettings.getCoversFolder().getAbsolutePath());

				File[] files = dir.listFiles();
				for (int count = 0; count < files.length; count++) {
					String fileName = files[count].getName();
					if (coverUrl.contains(fileName)) {
						if (displayRedirected)
							CdRipperDialog.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
						else
							PlayerGUI.getInstance().setCoverImage(AppSettings.getCoversFolder().getAbsolutePath() + File.separator + fileName);
					}
				}
			}
		} catch (EchoNestException e) {
			e.printStackTrace();
			if (displayRedirected)
				CdRipperDialog.getInstance().setCoverImage("");
			else
				PlayerGUI.getInstance().setCoverImage("");
		}

	}

	/**
	 * Must be set before fetchCoverByName; CoverArtManager copies its own flag here before each
	 * fallback.
	 */
	public final void setDisplayRedirected(boolean b) {
		displayRedirected = b;
	}

}
