/*
 * Panel holding one hinted filter field that fills its centre, styled as a translucent dark box
 * with a grey line border and an empty one-pixel gap, and exposed through the getter.
 */
package com.lorderen.mediaplayer.ui.playlistfilter;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

@SuppressWarnings("WeakerAccess")
public final class PlaylistFilterPanel extends JPanel {

	private final String filterHint = AppUtils.translate("MainFrame.PlaylistManager.Filter");

	private JTextField filterField = new FilterTextField(this, filterHint, 15);

	public PlaylistFilterPanel(int findCount) {
		super(new BorderLayout());

		// A dark colour at alpha 64 of 255 is roughly a quarter opaque.
		filterField.setBackground(new Color(0, 0, 0, 64));
		filterField.setFont(getFont().deriveFont(Font.BOLD));
		// The look and feel's accelerator modifier plus S, typically Alt+S, moves focus to the
		// field.
		filterField.setFocusAccelerator('S');
		filterField.setOpaque(false);
		filterField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), new LineBorder(Color.GRAY)));

		add(filterField, BorderLayout.CENTER);
	}

	public final JTextField getFilterField() {
		return this.filterField;
	}
}
