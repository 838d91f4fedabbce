/*
 * Renders playlist table cells. Under the Substance look and feel it drops the cell border,
 * right-aligns duration columns and left-aligns the rest. It also colours the text of the row
 * being played. Under any other look and feel it returns the superclass rendering unchanged.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.table.ColumnType;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

/**
 * PlaylistView table renderer.
 *
 */
public final class PlaylistCellRenderer extends SubstanceDefaultTableCellRenderer {

  private Border emptyBorder = BorderFactory.createEmptyBorder();

  private PlaylistView playlistView;

  /**
   * @param view owning playlist view
   */
  public PlaylistCellRenderer(final PlaylistView view) {
    super();
    playlistView = view;
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table,
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    if (!SubstanceLookAndFeel.isCurrentLookAndFeel()) {
      return super.getTableCellRendererComponent(table, value, isSelected,
        hasFocus, row, column);
    }
    // The superclass call sets the text and the selection colours first. The adjustments below are
    // then made on this same renderer, which is returned.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
      row, column);
    setBorder(emptyBorder);
    // Alignment is set in both branches because the renderer is reused for every cell. Without
    // that, a right alignment left over from a duration cell would carry over to the next cell.
    if (playlistView.columnModel.getSortableColumn(column).getType() == ColumnType.DURATION) {
      setHorizontalAlignment(SwingConstants.RIGHT);
    } else {
      setHorizontalAlignment(SwingConstants.LEFT);
    }
    // Only the foreground changes for the playing row. Other rows keep the colours from the
    // superclass call.
    if (row == playlistView.playingRow) {
      setForeground(AppSettings.getPlayingRowColor());
    }
    return this;
  }
}
