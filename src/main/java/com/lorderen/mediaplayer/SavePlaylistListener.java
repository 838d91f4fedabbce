package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that saves the playlist to a file the user chooses.
 * @see PlaylistView
 *
 */
final class SavePlaylistListener implements ActionListener
{
    private PlaylistView controller;

    SavePlaylistListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.savePlaylist();
    }
}
