package com.lorderen.mediaplayer.search;

/**
 * Ready-made search criteria: the one that shows every entry.
 */
public final class SearchFilter implements SearchCriteria {

  private static final SearchFilter ACCEPT_ALL = new SearchFilter();

  private SearchFilter() {
  }

  /** The criteria that show every entry. */
  public static SearchCriteria acceptAll() {
    return ACCEPT_ALL;
  }

  /** Every entry matches. */
  public boolean matches(Object entry) {
    return true;
  }
}
