/*
 * Reacts to a choice in the skin combo box by queuing a SkinApplyTask on the Swing event thread
 * with invokeLater, so the skin change runs after the current event finishes.
 */
package com.lorderen.mediaplayer.ui.skin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class SkinListener implements ActionListener {
    SkinListener(SkinSelector skinselector) {
        selector = skinselector;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        SwingUtilities.invokeLater(new SkinApplyTask(this));
    }

    final SkinSelector selector;
}
