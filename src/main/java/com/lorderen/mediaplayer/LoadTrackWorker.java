/*
 * Opens the selected playlist entry in the audio engine off the Swing event thread, and may start
 * playback. It then updates the progress slider and the playlist view on the event thread. The
 * isLocal and durationSeconds fields are written in doInBackground and read in done, which
 * SwingWorker runs only after the background work has finished. The player's currentTrack is
 * shared state: it is set or cleared here and checked again in done.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.PlayerException;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import javax.swing.SwingWorker;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

final class LoadTrackWorker extends SwingWorker
{
  private boolean autoPlay = false;
  private boolean isLocal = false;
  /**
   * Stays -1 for streamed entries, because only local files have their duration read.
   */
  private int durationSeconds = -1;
  private PlayerGUI player;

  public LoadTrackWorker(PlayerGUI player, boolean autoPlay)
  {
    this.player = player;
    this.autoPlay = autoPlay;
  }

  protected final void done()
  {
    // currentTrack is null when nothing was selected, so nothing is updated.
    if (this.player.currentTrack != null)
      try {
        // get() rethrows a background failure wrapped in an ExecutionException, so the exception
        // that doInBackground threw is e.getCause() in the catch below.
        if (((Boolean)get()).booleanValue())
        {
          this.player.progressSlider.reset();
          this.player.playlistView.refresh();

          if (this.isLocal) {
            // Only a positive duration makes the slider seekable. Otherwise its maximum is the
            // entry length and it stays disabled; the slider counts seconds.
            if (this.durationSeconds > 0) {
              this.player.progressSlider.setMaximum(this.durationSeconds);
              this.player.progressSlider.setEnabled(true);
            }
            else {
              this.player.progressSlider.setMaximum((int)this.player.currentTrack.getLength());
              this.player.progressSlider.setEnabled(false);
            }
          }
          else this.player.progressSlider.setEnabled(false);
        }
      }
      catch (Exception e)
      {
        // Only engine failures are reported; any other exception from get() is dropped without a
        // message.
        if ((e.getCause() instanceof PlayerException)) {
          this.player.stop();
          this.player.setStatusText("An error occurred...");
          this.player.setTitleText("");
          PlayerGUI.logger.error(e.getMessage(), e);

          // A missing file shows an extra dialog naming the entry, followed by the general error
          // dialog below.
          if ((e.getCause().getCause() instanceof FileNotFoundException)) {
            String m = "<html><b>" + this.player.currentTrack.getName() + "</b> could not be used<br>" + 
              "because the original file could not be found.<html>";
            JOptionPane.showMessageDialog(this.player.frame, m, 
              "Message", JOptionPane.ERROR_MESSAGE);
          }
          String m = "<html><b>An exeption was generated:</b><br><br>" + 
            e.getMessage() + "<html>";
          JOptionPane.showMessageDialog(this.player.frame, m, "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
  }

  /**
   * Returns TRUE after opening, and playing when autoPlay is set. Returns FALSE and clears
   * currentTrack when nothing is selected.
   */
  protected final Object doInBackground()
    throws MalformedURLException
  {
    PlaylistEntry currentPlaylistEntry;
    if ((currentPlaylistEntry = this.player.playlist.getSelectedEntry()) != null)
    {
      // This is set before opening, so done and the error messages can name the entry even if open
      // throws.
      this.player.currentTrack = currentPlaylistEntry;

      this.isLocal = currentPlaylistEntry.isLocal();

      if (this.isLocal) {
        this.player.audioEngine.open(new File(currentPlaylistEntry.getLocation()));
        // The integer division truncates before rounding, so Math.round does not change the
        // result: a duration of 185900 becomes 185, not 186.
        this.durationSeconds = Math.round(this.player.audioEngine.getDuration() / 1000L);
      }
      else
      {
        this.player.audioEngine.open(new URL(currentPlaylistEntry.getLocation()));
      }

      if (this.autoPlay) {
        this.player.audioEngine.play();
      }

      return Boolean.TRUE;
    }

    this.player.currentTrack = null;
    return Boolean.FALSE;
  }
}
