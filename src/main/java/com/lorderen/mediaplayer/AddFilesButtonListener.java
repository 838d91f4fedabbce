package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that adds the files and folders the user chooses.
 * @see PlaylistView
 *
 */
final class AddFilesButtonListener implements ActionListener
{
    private PlaylistView controller;

    AddFilesButtonListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.chooseFiles();
    }
}
