package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the song list.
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
        // This always reloads the list from the GUI, whichever control fired the event.
        gui.loadSelectedEntry();            
    }                                        
}
