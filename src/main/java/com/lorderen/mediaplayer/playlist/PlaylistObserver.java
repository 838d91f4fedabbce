package com.lorderen.mediaplayer.playlist;

/**
 * Told by the Playlist when its selection, content or repeat mode changes (PlayerGUI).
 */
public interface PlaylistObserver {

  /** The selected entry changed. */
  void onTrackChanged();

  /** Load the selected entry. */
  void refreshPlaylist();

  /** Load and play the selected entry. */
  void refreshPlaylistAsync();

  /** Entries were added: the playlist is not empty. */
  void onPlaybackProgressEnabled();

  /** The playlist was emptied. */
  void onPlaybackStoppedEnabled();

  /** The repeat mode changed. */
  void updatePlayModeIcon();
}
