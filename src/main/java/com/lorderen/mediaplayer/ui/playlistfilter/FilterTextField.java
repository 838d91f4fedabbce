/*
 * Text field that paints a bold italic hint while it is empty and unfocused, uses fixed 3/5-pixel
 * insets in place of its border's, and lets Escape clear it.
 */
package com.lorderen.mediaplayer.ui.playlistfilter;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pushingpixels.substance.api.ComponentState;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;

public final class FilterTextField extends JTextField {
	private String hint;

	private Font hintFont;

	private Map desktopHints;

	private Insets margins;

	public FilterTextField(JPanel filterPanel, String hint, int length) {
		super(length);
		this.hint = hint;
		this.hintFont = getFont().deriveFont(Font.BOLD | Font.ITALIC);
		this.margins = new Insets(3, 5, 3, 5);
		// Desktop antialiasing hints; when null, the hint is drawn with default rendering.
		this.desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		addKeyListener(new FilterKeyListener(this, filterPanel));
	}

	@Override
	public final Insets getInsets() {
		return margins;
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (hint != null && !isFocusOwner() && getText().isEmpty()) {
			// Drawing on a copy keeps the hint's font, colour and rendering hints out of later
			// painting, and the copy is disposed afterwards.
			Graphics2D g2 = (Graphics2D) g.create();
			if (desktopHints != null) {
				g2.addRenderingHints(desktopHints);
			}
			if (SubstanceLookAndFeel.isCurrentLookAndFeel()) {
				g2.setColor(SubstanceLookAndFeel.getCurrentSkin().getColorScheme(this, ComponentState.ENABLED).getForegroundColor());
			} else {
				g2.setColor(getDisabledTextColor());
			}
			g2.setFont(hintFont);
			// The baseline is the height less the vertical margins, so a 24-pixel-high field draws
			// the hint at 24 - 6 = 18.
			g2.drawString(hint, margins.left, getHeight() - (margins.top + margins.bottom));
			g2.dispose();
		}
	}
}
