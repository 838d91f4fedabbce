package com.lorderen.mediaplayer.ui.table;

import javax.swing.table.TableColumn;

/**
 * A playlist table column: its model index and the type of value it shows.
 */
public class Column extends TableColumn {

  private final ColumnType type;

  public Column(int modelIndex, ColumnType type) {
    super(modelIndex);
    this.type = type;
    setHeaderValue(type.getTitle());
  }

  public String getTitle() {
    return type.getTitle();
  }

  public ColumnType getType() {
    return type;
  }
}
