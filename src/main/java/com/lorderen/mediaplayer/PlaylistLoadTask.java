package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.PlaylistReader;
import javax.swing.SwingWorker;

import java.util.List;

/**
 * Background task used when loading a playlist.
 *
 */
public final class PlaylistLoadTask extends SwingWorker {

  private PlaylistView playlistView;
  /**
   * playlist file to load.
   */
  private final String path;

  /**
   * @param view         playlist view
   * @param playlistPath playlist file to load
   */
  public PlaylistLoadTask(final PlaylistView view, final String playlistPath) {
    super();
    playlistView = view;
    path = playlistPath;
  }

  @Override
  protected void process(final List chunks) {
    // Adds each batch of entries that doInBackground passed to publish.
    playlistView.tableModel.addRows(chunks);
  }

  @Override
  protected void done() {
    setProgress(100);
    // Nothing is selected or loaded when the read playlist is empty.
    if (!playlistView.playlist.isEmpty()) {
      playlistView.playButton.setEnabled(true);
      final MixerManager bassMixer = PlayerGUI.getInstance().getAudioEngine();
      // Selection and loading happen only in mixer states UNKNOWN and STOPPED; in any other state
      // the player is left as it is.
      if (bassMixer.getState() == MixerManager.UNKNOWN
        || bassMixer.getState() == MixerManager.STOPPED) {
        final int lastIndex = AppSettings.getLastPlaylistIndex();
        // The saved index is used only when it lies in 0..size-1 and no auto-play is waiting;
        // otherwise the first entry is selected.
        if (!playlistView.playAfterLoad && lastIndex >= 0 && lastIndex <= playlistView.playlist.size() - 1) {
          playlistView.playlist.select(lastIndex);
        } else {
          playlistView.playlist.selectFirst();
        }
        if (playlistView.playAfterLoad) {
          // The flag is cleared before play, so auto-play fires once.
          playlistView.setPlayAfterLoad(false);
          playlistView.player.playSelectedEntry();
        } else {
          playlistView.player.loadSelectedEntry();
        }
      }
    }
  }

  @Override
  protected Object doInBackground() {
    final List pllist = PlaylistReader.read(path);
    int value = 0;
    // max is 0 for an empty list, but the loop body then never runs, so the division by max never
    // happens.
    final int max = pllist.size();
    for (final PlaylistEntry plentry : (List<PlaylistEntry>) pllist) {
      if (plentry.needsTagRead()) {
        plentry.readTags();
      }
      publish(plentry);
      value++;
      // Progress is the percentage done, rounded down: 3 of 8 entries gives 300 / 8 = 37.
      setProgress(value * 100 / max);
    }
    return null;
  }
}
