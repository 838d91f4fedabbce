/*
 * Closes the artist information dialog when its close button fires, releasing the dialog's window
 * resources and then hiding it.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button to close the artist dialog.
 * @see ArtistInfoFrame
 *
 */
final class DialogCloseListener implements ActionListener
{                                                                      
    private ArtistInfoFrame dialog;
    
    DialogCloseListener(ArtistInfoFrame aDialog)
    {                      
        dialog = aDialog;                      
    }                      

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {                                   
        // Disposing frees the native window resources; the dialog can still be shown again later
        // with setVisible(true).
        dialog.dispose();
        dialog.setVisible(false);
    }
}
