/*
 * Runs a song download on its own thread, disabling the frame's artist and title fields and find
 * button for the duration, then clearing the spinner's busy state.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.c.SongDownloader;

final class DownloadThread extends Thread
{
  private DownloadFrame frame;
  private String artist;
  private String title;

  DownloadThread(DownloadFrame frame, String artist, String title)
  {
    this.frame = frame;
    this.artist = artist;
    this.title = title;
  }

  /**
   * Inputs stay disabled until downloadSong() returns. If it throws, they are never re-enabled.
   */
  public final void run() {
    this.frame.artistField.setEnabled(false);
    this.frame.titleField.setEnabled(false);
    this.frame.findButton.setEnabled(false);

    // Runs on this thread, so the lines after it wait until the download finishes.
    new SongDownloader(this.frame, this.artist, this.title).downloadSong();

    this.frame.spinner.setBusy(false);
    this.frame.artistField.setEnabled(true);
    this.frame.titleField.setEnabled(true);
    this.frame.findButton.setEnabled(true);
  }
}
