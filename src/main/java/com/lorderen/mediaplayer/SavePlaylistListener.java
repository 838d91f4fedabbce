package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that saves the playlist to a file the user chooses.
 * @see MainFrame
 *
 */
final class SavePlaylistListener implements ActionListener
{
    private MainFrame controller;

    SavePlaylistListener(MainFrame aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.savePlaylist();
    }
}
