package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Sets the smooth option from its check box.
 * @see PlayerGUI
 * 
 */
final class SmoothCheckListener implements ActionListener
{
    private PlayerGUI gui;
    private JCheckBox checkBox;
    
    SmoothCheckListener(PlayerGUI aGui, JCheckBox aCheckBox)
    {
        gui = aGui;
        checkBox = aCheckBox;
    }
    
    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The box is read when the event fires, so the smooth setting always follows the state the
        // user just chose.
        gui.equalizer.setSmoothing(checkBox.isSelected());
    }                                                  

}
