/*
 * Polls once a second, indefinitely, and when a non-local stream reports a new title it splits
 * that title into artist and song. It then asks the player for lyrics and a cover. lastStreamTitle
 * holds the last title handled, so each title change triggers a single lookup.
 */
package com.lorderen.mediaplayer;

final class RadioLyricThread extends Thread
{
  private PlayerGUI player;

  RadioLyricThread(PlayerGUI player)
  {
    this.player = player;
  }

  public final void run() {
    while (true) {
      if ((!this.player.audioEngine.isLocalFile()) && 
        (!this.player.lastStreamTitle.equals(this.player.getStreamTitle())))
      {
        this.player.lastStreamTitle = this.player.getStreamTitle();
        System.out.println("Find lyric and cover by radio...");
        int position = this.player.lastStreamTitle.indexOf("-");
        int posFormat = this.player.lastStreamTitle.indexOf("(");

        // Both a dash and a "(" are required past position 0, otherwise the title is skipped.
        if ((position > 0) & (posFormat > 0)) {
          try {
            // This expects " - " before the song part. For "Artist - Song (live)", the artist is
            // "Artist" and the title is " Song", keeping its leading space. If "(" comes before
            // the dash, substring throws and the title is skipped.
            String artist = this.player.lastStreamTitle.substring(0, position - 1);
            String title = this.player.lastStreamTitle.substring(position + 1, posFormat - 1);
            System.out.println("find: " + artist + " - " + title);
            this.player.findLyric(artist, title);
            this.player.findCover(artist, title);
          }
          catch (StringIndexOutOfBoundsException e) {
          }
        }
      }
      try {
        sleep(1000L);
      } catch (InterruptedException e) {
      }
    }
  }
}
