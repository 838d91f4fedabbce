package com.lorderen.mediaplayer.sort;

import com.lorderen.mediaplayer.ui.table.ColumnType;

import java.util.Collections;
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
  public Comparator getComparator() {
    ColumnType type = ColumnType.values()[sortKey.getColumn()];
    Comparator comparator;
    if (type == ColumnType.TRACK) {
      comparator = new TrackComparator();
    } else {
      comparator = new ColumnComparator(type);
    }
    return sortKey.getSortOrder() == SortOrder.DESCENDING ? Collections.reverseOrder(comparator) : comparator;
  }
}
