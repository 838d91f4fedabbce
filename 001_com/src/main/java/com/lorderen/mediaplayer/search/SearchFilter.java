package com.lorderen.mediaplayer.search;

/**
 * Ready-made search criteria.
 */
public final class SearchFilter {

  private static final SearchCriteria ACCEPT_ALL = entry -> true;

  private SearchFilter() {
  }

  /** The criteria that show every entry. */
  public static SearchCriteria acceptAll() {
    return ACCEPT_ALL;
  }
}
