package com.lorderen.mediaplayer.web.cover;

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

/**
 * Looks up cover art through the EchoNest song search and saves the first release image into the
 * covers folder.
 */
public final class EchoNestCoverFinder
{

   private EchoNestAPI echoNestClient;
   private ImageDownloader downloader = new ImageDownloader();

   /**
    * flag used to modify the UI from the cd ripper dialog not from the player
    */
   private boolean alternateOutput = false;

   /**
    * Search the cover in EchoNest by the track's artist and title.
    * @param track the track whose cover is wanted
    */
   public final void searchByTrack(PlaylistEntry track)
   {
      System.out.println("Search cover art...");
      try
      {
         File folder;
         String fileName;
         String const_developer_api_key = "YOUR_ECHONEST_API_KEY";
         SongParams p = new SongParams();
         String songImage = "";
         // A new client is created on every search.
         echoNestClient = new EchoNestAPI(const_developer_api_key);

         // don't trace the requests sent to the API
         echoNestClient.setTraceSends(false);

         // Create params we'll use in the query, then make the request.
         String artista = track.getTag().getArtist().trim();
         String song;
         // A title ending in an audio file extension loses it, e.g. "Song.mp3" becomes "Song";
         // other dots, as in "Pt. 2", stay.
         String title = track.getTag().getTitle();
         if (title.contains(".") && Arrays.asList(FileExtensions.extensions)
            .contains(title.substring(title.lastIndexOf('.')).toLowerCase()))
         {
            song = track.getTag()
               .getTitle()
               .substring(0, title.lastIndexOf('.'));
            song = song.trim();
         }
         else
         {
            song = track.getTag().getTitle().trim();
         }
         p.setArtist(artista);
         p.setTitle(song);
         p.includeTracks();
         // Together with the ID space below, this limits results to songs that have tracks in that
         // space; the release image is read from those tracks.
         p.setLimit(true);
         p.addIDSpace("7digital-US");

         List<Song> songList = echoNestClient.searchSongs(p);

         if (!songList.isEmpty())
         {
            // Only the first track of the first song is used. With no results, songImage stays ""
            // and the not-found branch runs.
            songImage = songList.get(0).getString("tracks[0].release_image");
         }

         //Stop search if there is no cover available
         if (songImage.equals(""))
         {
            System.out.println("Cover NOT found");
            PlayerGUI.getInstance().setCoverImage("");
            return;
         }
         else
         {
            System.out.println("Cover found by EchoNest");
         }

         //the covers folder
         folder = AppSettings.getCoversFolder();

         //save the image fetched from EchoNest locally
         downloader.download(songImage,
            AppSettings.getCoversFolder().getAbsolutePath());

         // The downloaded file is found again by comparing each file name with the image URL.
         File[] listOfFiles = folder.listFiles();

         //compare the actual url to the files in the folder looking for
         //a coincidence
         for (int i = 0; i < listOfFiles.length; i++)
         {
            fileName = listOfFiles[i].getName();

            // Every file whose name occurs in the URL sets the cover, so the last match listed
            // wins.
            if (songImage.contains(fileName))
            {
               PlayerGUI.getInstance().setCoverImage(
                  AppSettings.getCoversFolder().getAbsolutePath() + File.separator
                     + fileName);
            }
         }
      }
      catch (EchoNestException e)
      {
         e.printStackTrace();
         // On an API failure the cover is cleared rather than left from an earlier track.
         PlayerGUI.getInstance().setCoverImage("");
      }
   }

   /**
    * Search the cover in EchoNest by artist and album.
    * @param artist the artist name
    * @param album the album name
    */
   public final void searchByArtist(String artist, String album)
   {
      System.out.println("Search cover art...");
      try
      {
         File folder;
         String fileName;
         String const_developer_api_key = "YOUR_ECHONEST_API_KEY";
         SongParams p = new SongParams();
         String songImage = "";
         echoNestClient = new EchoNestAPI(const_developer_api_key);

         // don't trace the requests sent to the API
         echoNestClient.setTraceSends(false);

         // Create params we'll use in the query, then make the request.
         p.setArtist(artist);
         p.setTitle(album);
         p.includeTracks();
         p.setLimit(true);
         p.addIDSpace("7digital-US");

         List<Song> songList = echoNestClient.searchSongs(p);

         if (!songList.isEmpty())
         {
            songImage = songList.get(0).getString("tracks[0].release_image");
         }

         //Stop search if there is no cover available
         if (songImage.equals(""))
         {
            System.out.println("Cover NOT found");
            // Every cover update in this method goes to the ripper dialog when alternateOutput is
            // set, and to the player otherwise.
            if (this.alternateOutput)
            {
               CdRipperDialog.getInstance().setCoverImage("");
            }
            else
            {
               PlayerGUI.getInstance().setCoverImage("");
            }
            return;
         }
         else
         {
            System.out.println("Cover found by EchoNest");
         }

         //the covers folder
         folder = AppSettings.getCoversFolder();

         //save the image fetched from EchoNest locally
         downloader.download(songImage,
            AppSettings.getCoversFolder().getAbsolutePath());

         File[] listOfFiles = folder.listFiles();

         //compare the actual url to the files in the folder looking for
         //a coincidence
         for (int i = 0; i < listOfFiles.length; i++)
         {
            fileName = listOfFiles[i].getName();

            if (songImage.contains(fileName))
            {
               if (this.alternateOutput)
               {
                  CdRipperDialog.getInstance().setCoverImage(
                     AppSettings.getCoversFolder().getAbsolutePath() + File.separator
                        + fileName);
               }
               else
               {
                  PlayerGUI.getInstance().setCoverImage(
                     AppSettings.getCoversFolder().getAbsolutePath() + File.separator
                        + fileName);
               }
            }
         }
      }
      catch (EchoNestException e)
      {
         e.printStackTrace();
         if (this.alternateOutput)
         {
            CdRipperDialog.getInstance().setCoverImage("");
         }
         else
         {
            PlayerGUI.getInstance().setCoverImage("");
         }
      }
   }

   /**
    * If the flag is set the output of the cover will be sent to a different UI.
    * Otherwise by default it will set the cover in the MediaPlayer GUI
    * @param alternate default false
    */
   public final void setAlternateOutput(boolean alternate)
   {
      // The flag must be set before searchByArtist is called; CoverArtFinder copies its own flag
      // here just before searching.
      this.alternateOutput = alternate;
   }
}
