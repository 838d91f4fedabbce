package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.table.ColumnType;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public final class PlaylistCellRenderer extends SubstanceDefaultTableCellRenderer {

	private MainFrame owner;
	private Border emptyBorder = BorderFactory.createEmptyBorder();

	public PlaylistCellRenderer(MainFrame owner0) {
		owner = owner0;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
		
		// Outside Substance, cells use default rendering with no border, alignment or highlight
		// changes.
		if (!SubstanceLookAndFeel.isCurrentLookAndFeel()) {
		      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
		}

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
		setBorder(emptyBorder);
		if (owner.columns.get(columnIndex).getType() == ColumnType.DURATION) {
			// 4 and 2 are SwingConstants.RIGHT and LEFT: durations are right-aligned, everything
			// else left-aligned.
			setHorizontalAlignment(4);
		} else {
			setHorizontalAlignment(2);
		}
		// The row currently playing is drawn in the highlight colour.
		if (rowIndex == this.owner.playingRow) {
			setForeground(AppSettings.getPlayingRowColor());
		}

		return this;
	}
}
