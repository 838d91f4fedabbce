package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that adds the files and folders the user chooses.
 * @see MainFrame
 *
 */
final class AddFilesButtonListener implements ActionListener
{
    private MainFrame controller;

    AddFilesButtonListener(MainFrame aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.chooseFiles();
    }
}
