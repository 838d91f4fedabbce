package com.lorderen.mediaplayer.web.cover;

import com.lorderen.mediaplayer.CdRipperDialog;
import com.lorderen.mediaplayer.EffectsControlListener;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.coverart.AmazonCoverSearch;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.ImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jaudiotagger.tag.datatype.Artwork;

/**
 * Search for the cover art in different ways:
 * 1- Inside the file if it supports ID3 tags
 * 2- Search in Amazon
 * 3- Search in EchoNest Service
 */
public final class CoverArtFinder
{
   private EchoNestCoverFinder echoNestFinder = new EchoNestCoverFinder();
   private AmazonCoverSearch amazonFinder = new AmazonCoverSearch();
   private ImageDownloader downloader = new ImageDownloader();
   private PlaylistEntry track;
   
   /**
    * with rippers we put the cover in a different place
    */
   private boolean alternateOutput = false;

   /**
    * Search in Amazon first with the artist and song name.
    * Otherwise it searches EchoNest with the artist and the song name without its extension.
    * @param track the track whose cover is wanted
    */
   public final void fetchCoverForTrack(PlaylistEntry track) 
   {
      // Kept in a field because tryEmbeddedCover reads the track from here rather than taking a
      // parameter.
      this.track = track;
      //=======================================================================          
      //PHASE 1 Try to get the cover embedded in the tag.
      //=======================================================================
      boolean coverFound = tryEmbeddedCover();

      // Amazon and EchoNest are consulted only when no embedded cover could be written.
      if (!coverFound)
      {
         //====================================================================
         //PHASE 2 Search by artist - song on Amazon
         //====================================================================
         try
         {
            // The cover is cleared first, so a cover from the previous track is not left showing
            // when no file below matches.
            PlayerGUI.getInstance().setCoverImage("");

            File folder;
            String fileName;
            String coverUrl;
            coverUrl = amazonFinder.findCoverUrl(
               track.getTag().getArtist().trim(),
               track.getTag().getTitle().trim());

            //save the image fetched from Amazon locally
            downloader.download(coverUrl,
               AppSettings.getCoversFolder().getAbsolutePath());

            //find the saved image in the covers folder
            folder = AppSettings.getCoversFolder();
            // listFiles returns null when the folder is missing or unreadable; the loop then
            // throws, which lands in the catch and starts the EchoNest search.
            File[] listOfFiles = folder.listFiles();

            //compare the actual url to the files in the folder looking for
            //a coincidence
            for (int i = 0; i < listOfFiles.length; i++)
            {
               fileName = listOfFiles[i].getName();

               // A file matches when its name appears anywhere in the URL. Each match sets the
               // cover again, so the last matching file listed wins.
               if (coverUrl.contains(fileName))
               {
                  PlayerGUI.getInstance().setCoverImage(
                     AppSettings.getCoversFolder().getAbsolutePath() + File.separator
                        + fileName);
                  System.out.println("Cover found by amazon.");
               }
            }
         }
         catch (Exception e)
         {
            //====================================================================
            //Phase 3 - Search by artist and title in EchoNest
            //====================================================================
            echoNestFinder.searchByTrack(track);
         }
      }
   }

   public final void fetchCoverForArtist(String artist, String album)
   {
      // Try to fetch the cover from Amazon.
      try
      {
         File folder;
         String fileName;
         String coverUrl;

         //set cover art to null to start fresh
         if (this.alternateOutput)
         {
            // alternateOutput sends every cover update in this method to the ripper dialog instead
            // of the player.
            CdRipperDialog.getInstance().setCoverImage("");
         }
         else
         {   
            PlayerGUI.getInstance().setCoverImage("");
         }

         //search for cover art
         coverUrl = amazonFinder.findCoverUrl(artist.trim(),
            album.trim());

         //save the image fetched from Amazon locally
         downloader.download(coverUrl,
            AppSettings.getCoversFolder().getAbsolutePath());

         //find the saved image in the covers folder
         folder = AppSettings.getCoversFolder();
         File[] listOfFiles = folder.listFiles();

         //compare the actual url to the files in the folder looking for
         //a coincidence
         for (int i = 0; i < listOfFiles.length; i++)
         {
            fileName = listOfFiles[i].getName();

            if (coverUrl.contains(fileName))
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
               System.out.println("Cover found by amazon.");
            }
         }
      }
      catch (Exception e)
      {
         //======================================================================
         //Search by artist and album in EchoNest
         //======================================================================
         echoNestFinder.setAlternateOutput(this.alternateOutput);
         // EchoNest is tried only when the Amazon phase throws. If Amazon completes and no file
         // matches, the cover stays empty.
         echoNestFinder.searchByArtist(artist, album);
      }

   }

   /**
    * Fetch the cover embedded in the track's tag if there is any.
    * @return true if a cover was found, otherwise false.
    */
   private boolean tryEmbeddedCover()
   {
      InputStream in = null;
      FileOutputStream out = null;

      try
      {
         Artwork artwork;
         File newAlbumArtFile = null;
         // A track with no tag or no title throws NullPointerException here or below, which is
         // reported as "not found".
         artwork = track.getTag().getArtwork();
         if (artwork == null)
         {
            return false;
         }
         in = new ByteArrayInputStream(artwork.getBinaryData());
         File coversFolder = AppSettings.getCoversFolder().getAbsoluteFile();
         // The file is named after the song title, so two tracks with the same title share one
         // cover file.
         newAlbumArtFile = new File(coversFolder
            + File.separator + track.getTag().getTitle() + ".jpg");
         String coversPath = coversFolder.getCanonicalPath();
         // The trailing separator keeps a sibling folder from passing the prefix test, e.g.
         // ".../covers2/x.jpg" does not start with ".../covers/".
         if (!coversPath.endsWith(File.separator))
         {
            coversPath = coversPath + File.separator;
         }
         // A title containing path parts such as "../x" resolves outside the covers folder;
         // nothing is written and the remote searches run instead.
         if (!newAlbumArtFile.getCanonicalPath().startsWith(coversPath))
         {
            return false;
         }
         out = new FileOutputStream(newAlbumArtFile);
         int c;
         // Copies one byte at a time; every byte is written unchanged.
         while ((c = in.read()) != -1)
         {
            out.write(c);
         }
         out.flush();
         out.close();
         PlayerGUI.getInstance().setCoverImage(
            AppSettings.getCoversFolder().getAbsolutePath() + File.separator
               + track.getTag().getTitle() + ".jpg");
         System.out.println("Cover Found embedded");
         return true;
      }
      catch (IOException e)
      {
         // Any I/O failure counts as "no embedded cover", so the caller falls through to the
         // remote searches.
         EffectsControlListener.closeQuietly(out);
         return false;
      }
      catch (NullPointerException e) // the track has no tag data
      {
         return false;
      }
   }

   public final void setAlternateOutput(boolean alternate)
   {
      this.alternateOutput = alternate;
   }

}
