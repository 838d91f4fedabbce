package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Sets the equalizer's sync option ("Synchronize Left and Right") from its check box.
 * @see PlayerGUI
 * 
 *
 */
final class SyncCheckListener implements ActionListener
{
    private PlayerGUI gui;
    private JCheckBox checkBox;
    
    SyncCheckListener(PlayerGUI aGui, JCheckBox aCheckBox)
    {
        gui = aGui;
        checkBox = aCheckBox;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The box is read when the event fires, so the setting follows the state the user just
        // chose.
        gui.equalizer.setLinked(checkBox.isSelected());
    }
}
