package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A click on the opener label widens its panel by the width of the control holder beside it
 * (600 and the 10 between them), or narrows it back; the label keeps to the panel's right edge
 * and shows the open or the close icon.
 */
final class ExpandMouseListener extends MouseAdapter {

	private static final int HOLDER_WIDTH = 610;

	private PlayerGUI player;
	private JLabel label;
	private JPanel panel;
	private boolean expanded;

	ExpandMouseListener(final PlayerGUI p, final JLabel label, final JPanel panel) {
		player = p;
		this.label = label;
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		expanded = !expanded;
		int width = panel.getWidth() + (expanded ? HOLDER_WIDTH : -HOLDER_WIDTH);
		panel.setSize(width, panel.getHeight());
		label.setLocation(width - 17, label.getY());
		label.setIcon(expanded ? AppUtils.closeControlIcon : AppUtils.openControlIcon);
		label.setToolTipText(expanded ? "Click for collapse" : "Click for expand");
		player.frame.repaint();
	}
}
