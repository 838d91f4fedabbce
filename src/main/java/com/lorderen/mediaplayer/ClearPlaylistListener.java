package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that empties the playlist.
 * @see MainFrame
 *
 */
final class ClearPlaylistListener implements ActionListener
{
    private MainFrame controller;

    ClearPlaylistListener(MainFrame aController)
    {
        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.clear();
    }
}
