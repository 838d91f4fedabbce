package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** Used for playing a row. */
final class PlayRowListener implements ActionListener {
    
    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     */
    PlayRowListener(final RadioBrowserFrame dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the event. Play the selected row.
     * 
     * @param e the event
     */
    public final void actionPerformed(final ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected. In that case nothing plays, and a
        // message asks for a selection instead.
        if (dialog.stationTable.getSelectedRow() != -1) {
            dialog.busyIndicator.setBusy(true);
            dialog.playSelectedStation();
        } else {
            JOptionPane.showMessageDialog(null, "Select a row.", "Information",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
