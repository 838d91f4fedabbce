package com.lorderen.mediaplayer.ui.table;

import javax.swing.table.DefaultTableColumnModel;

/**
 * The playlist table's columns, one per ColumnType in its order; model index = ordinal. A JTable
 * uses it as its column model and PlaylistTableModel reads the columns by model index.
 */
public final class ColumnModel extends DefaultTableColumnModel {

  private final Column[] byModelIndex = new Column[ColumnType.values().length];
  private int sortedColumn = -1;

  public ColumnModel() {
    for (ColumnType type : ColumnType.values()) {
      byModelIndex[type.ordinal()] = new SortableColumn(type.ordinal(), type);
      addColumn(byModelIndex[type.ordinal()]);
    }
  }

  /** The column with this model index. */
  public Column getColumnAt(int modelIndex) {
    return byModelIndex[modelIndex];
  }

  /** The column at this view index. */
  public SortableColumn getSortableColumn(int viewIndex) {
    return (SortableColumn) getColumn(viewIndex);
  }

  public void setSortedColumn(int modelIndex) {
    sortedColumn = modelIndex;
  }
}
