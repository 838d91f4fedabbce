package com.lorderen.mediaplayer.playlist;

/**
 * A playlist file could not be written.
 */
public class PlaylistException extends Exception {

  public PlaylistException(String message, Throwable cause) {
    super(message, cause);
  }
}
