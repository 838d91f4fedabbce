package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that replaces the playlist with a playlist file the user chooses.
 * @see PlaylistView
 *
 */
final class LoadPlaylistListener implements ActionListener
{
    private PlaylistView controller;

    LoadPlaylistListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.choosePlaylist();
    }
}
