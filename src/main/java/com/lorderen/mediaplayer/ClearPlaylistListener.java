package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that empties the playlist.
 * @see PlaylistView
 *
 */
final class ClearPlaylistListener implements ActionListener
{
    private PlaylistView controller;

    ClearPlaylistListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.clear();
    }
}
