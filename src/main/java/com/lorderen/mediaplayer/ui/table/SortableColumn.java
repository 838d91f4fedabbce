package com.lorderen.mediaplayer.ui.table;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

/**
 * A playlist column that can sort the playlist, flipping its direction on each header click.
 */
public final class SortableColumn extends Column {

  private boolean ascending;

  public SortableColumn(int modelIndex, ColumnType type) {
    super(modelIndex, type);
  }

  public boolean isAscending() {
    return ascending;
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }

  /** This column and its direction. */
  public SortKey getSortKey() {
    return new SortKey(getModelIndex(), ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING);
  }
}
