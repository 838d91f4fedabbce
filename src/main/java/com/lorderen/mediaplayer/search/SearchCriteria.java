package com.lorderen.mediaplayer.search;

/**
 * Decides which playlist entries the playlist table shows.
 */
public interface SearchCriteria {

  /** True when the entry (a PlaylistEntry) is shown. */
  boolean matches(Object entry);
}
