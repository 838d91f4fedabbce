package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the playlist's selected entry without playing it.
 * @see PlayerGUI
 * 
 *
 */
final class RefreshListener implements ActionListener
{                              
    private PlayerGUI gui;
    
    RefreshListener(PlayerGUI aGui)
    {
        gui = aGui;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {                                         
        // This always loads the GUI's selected entry, without playing it, whichever control fired the event.
        gui.loadSelectedEntry();            
    }                                        
}
