package com.lorderen.mediaplayer.playlist;

/**
 * How next and previous move through the playlist.
 */
public enum RepeatMode {
  /** Wrap from the last entry to the first and back. */
  REPEAT_ALL,
  /** Stop at the first and the last entry. */
  REPEAT_NONE,
  /** The player replays the entry when it ends; next and previous still move and wrap. */
  REPEAT_ONE,
  /** Move through a shuffled order of the entries, wrapping. */
  SHUFFLE
}
