package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Used for closing the dialog. */
final class CloseDialogListener implements ActionListener {
    
    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     */
    CloseDialogListener(final RadioBrowserFrame dialog) {
        this.dialog = dialog;
    }
    
    /**
     * Handles the event. Close the dialog.
     * 
     * @param e the event
     */
    public final void actionPerformed(final ActionEvent e) {

            // Disposes the dialog and then hides it. The event itself is not used.
            dialog.dispose();
            dialog.setVisible(false);
        
        
    }
}
