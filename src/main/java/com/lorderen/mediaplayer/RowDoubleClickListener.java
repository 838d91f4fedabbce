package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Used for playing a row by double click. */
final class RowDoubleClickListener extends MouseAdapter {

    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     */
    RowDoubleClickListener(final RadioBrowserFrame dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the mouse click event. Play selected row.
     * 
     * @param e the event
     */
    public final void mouseClicked(final MouseEvent e) {
        int row = 0;
        // The row comes from the click point, not from the selection. It is -1 when the click
        // falls outside every row.
        row = dialog.stationTable.rowAtPoint(e.getPoint());

        if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.getClickCount() == 2) {
                // Only a left-button double click on an existing row plays. Single clicks and
                // other buttons do nothing here.
                if (row != -1) {
                    dialog.busyIndicator.setBusy(true);
                    dialog.playSelectedStation();
                   
                }
            }
        }
    }
}
