package com.lorderen.mediaplayer;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Used for handling the selection event issued by the genre tree.
 */
final class StationTreeSelectionListener implements TreeSelectionListener {

    /** The tree. */
    private JTree tree;
    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     * @param tree the tree
     */
    StationTreeSelectionListener(final RadioBrowserFrame dialog,
            final JTree tree) {
        this.dialog = dialog;
        this.tree = tree;
    }

    /**
     * Handles the genre tree selection event. Load selected genre and update
     * the table.
     * 
     * @param e the event
     */
    public final void valueChanged(final TreeSelectionEvent e) {
        // Reads the tree's current selection rather than the event's path. The node's toString is
        // passed on as the genre name.
        if (tree.getSelectionPath() == null) {
            return;
        }
        DefaultMutableTreeNode genre = (DefaultMutableTreeNode) tree
                .getSelectionPath().getLastPathComponent();

        // The indicator is raised before loadStations starts loading the genre.
        dialog.busyIndicator.setBusy(true);
        dialog.loadStations(genre.toString());
    }
}
