package com.lorderen.mediaplayer.playlist;

/**
 * Told by the Playlist when its selection, content or repeat mode changes (PlayerGUI).
 */
public interface PlaylistObserver {

  /** The selected entry changed. */
  void onTrackChanged();

  /** Load the selected entry. */
  void loadSelectedEntry();

  /** Load and play the selected entry. */
  void playSelectedEntry();

  /** Entries were added: the playlist is not empty. */
  void onPlaylistNotEmpty();

  /** The playlist was emptied. */
  void onPlaylistEmpty();

  /** The repeat mode changed. */
  void updatePlayModeIcon();
}
