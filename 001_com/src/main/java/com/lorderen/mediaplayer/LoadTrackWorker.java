package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.PlayerException;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import javax.swing.SwingWorker;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Opens the playlist's selected entry in the background, then sets up the position slider once
 * loading finishes.
 */
final class LoadTrackWorker extends SwingWorker
{
  private boolean autoPlay = false;
  private boolean isLocal = false;
  private int durationSeconds = -1;
  private PlayerGUI player;

  public LoadTrackWorker(PlayerGUI player, boolean autoPlay)
  {
    this.player = player;
    this.autoPlay = autoPlay;
  }

  protected final void done()
  {
    // currentEntry is null when nothing was selected, so nothing is updated.
    if (this.player.currentEntry != null)
      try {
        if (((Boolean)get()).booleanValue())
        {
          this.player.positionSlider.reset();
          this.player.trackPanel.refresh();

          if (this.isLocal) {
            // Only a positive duration makes the slider seekable. Otherwise its maximum is the
            // entry length times 1000 and it stays disabled.
            if (this.durationSeconds > 0) {
              this.player.positionSlider.setMaximum(this.durationSeconds);
              this.player.positionSlider.setEnabled(true);
            }
            else {
              this.player.positionSlider.setMaximum((int)(this.player.currentEntry.getLength() * 1000L));
              this.player.positionSlider.setEnabled(false);
            }
          }
          else this.player.positionSlider.setEnabled(false);
        }
      }
      catch (Exception e)
      {
        // Only failures caused by a PlayerException are reported; any other exception is dropped
        // silently.
        if ((e.getCause() instanceof PlayerException)) {
          // Playback is reset before the modal dialogs, which block until dismissed.
          this.player.resetPlayback();
          this.player.setStatus("An error occurred...");
          this.player.setInfo("");
          PlayerGUI.logger.error(e.getMessage(), e);

          // A missing file shows this dialog first and the generic error dialog after it, so the
          // user sees two dialogs.
          if ((e.getCause().getCause() instanceof FileNotFoundException)) {
            String m = "<html><b>" + this.player.currentEntry.getName() + "</b> could not be used<br>" + 
              "because the original file could not be found.<html>";
            // 0 is JOptionPane.ERROR_MESSAGE.
            JOptionPane.showMessageDialog(this.player.frame, m, 
              "Message", 0);
          }
          String m = "<html><b>An exeption was generated:</b><br><br>" + 
            e.getMessage() + "<html>";
          JOptionPane.showMessageDialog(this.player.frame, m, "Error", 0);
        }
      }
  }

  /**
   * Returns TRUE after opening, and playing when autoPlay is set. Returns FALSE and clears
   * currentEntry when nothing is selected.
   */
  protected final Object doInBackground()
    throws MalformedURLException
  {
    PlaylistEntry currentPlaylistEntry;
    if ((currentPlaylistEntry = this.player.playlist.getSelectedEntry()) != null)
    {
      this.player.currentEntry = currentPlaylistEntry;

      this.isLocal = currentPlaylistEntry.isLocal();

      if (this.isLocal) {
        this.player.audioPlayer.open(new File(currentPlaylistEntry.getLocation()));
        // Long division truncates before rounding, so 5999 gives 5.
        this.durationSeconds = Math.round(this.player.audioPlayer.getDuration() / 1000L);
      }
      else
      {
        this.player.audioPlayer.open(new URL(currentPlaylistEntry.getLocation()));
      }

      if (this.autoPlay) {
        this.player.audioPlayer.play();
      }

      return Boolean.TRUE;
    }

    this.player.currentEntry = null;
    return Boolean.FALSE;
  }
}
