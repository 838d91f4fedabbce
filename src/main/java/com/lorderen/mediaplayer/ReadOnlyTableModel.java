package com.lorderen.mediaplayer;

import javax.swing.table.DefaultTableModel;

/**
 * Shortcut entry table model.
 *
 */
final class ReadOnlyTableModel extends DefaultTableModel {

    /**
     * @param owner owning dialog
     */
    ReadOnlyTableModel(final PreferencesDialog owner) {
      super();
    }
    @Override
    public boolean isCellEditable(final int row, final int column) {
      // Blocks editing from the table only; setValueAt calls in code still change cells.
      return false;      // dont allow editing
    }
  }
