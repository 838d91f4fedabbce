package com.lorderen.mediaplayer.ui.table;

/**
 * What a playlist table column shows, with its header title.
 */
public enum ColumnType {
  TRACK("#"),
  TITLE("Title"),
  DURATION("Time"),
  ARTIST("Artist"),
  ALBUM("Album"),
  GENRE("Genre");

  private final String title;

  ColumnType(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
