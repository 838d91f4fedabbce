package com.lorderen.mediaplayer.sort;

import com.lorderen.mediaplayer.metadata.AudioFileInfo2;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.ui.table.ColumnType;

import java.util.Comparator;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

/**
 * The playlist order the table header asks for: the clicked column (its model index is the
 * ColumnType ordinal) and its direction. The track column sorts by track number, the duration
 * column by length, the others by the text their cells show.
 */
public final class PlaylistSorter {

  private SortKey sortKey;

  public void setSortKey(SortKey key) {
    sortKey = key;
  }

  /** The comparator of playlist entries for the last sort key set. */
  public Comparator<PlaylistEntry> getComparator() {
    ColumnType type = ColumnType.values()[sortKey.getColumn()];
    Comparator<PlaylistEntry> comparator;
    if (type == ColumnType.TRACK) {
      comparator = new TrackComparator();
    } else if (type == ColumnType.DURATION) {
      comparator = Comparator.comparingLong(PlaylistEntry::getLength);
    } else {
      comparator = Comparator.comparing(entry -> text(entry, type), String.CASE_INSENSITIVE_ORDER);
    }
    return sortKey.getSortOrder() == SortOrder.DESCENDING ? comparator.reversed() : comparator;
  }

  private static String text(PlaylistEntry entry, ColumnType type) {
    AudioFileInfo2 tag = entry.getInfo();
    if (tag == null) {
      return type == ColumnType.TITLE ? entry.getName() : "";
    }
    switch (type) {
      case ARTIST:
        return tag.getArtist();
      case ALBUM:
        return tag.getAlbum();
      case GENRE:
        return tag.getGenre();
      default:
        return tag.getTitle().isEmpty() ? entry.getName() : tag.getTitle();
    }
  }
}
