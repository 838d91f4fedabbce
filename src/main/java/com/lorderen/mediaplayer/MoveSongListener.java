package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the buttons that move the selected song up (step -1) or down (step 1).
 * @see PlaylistView
 *
 */
final class MoveSongListener implements ActionListener
{
    private PlaylistView controller;
    private int step;

    MoveSongListener(PlaylistView aController, int aStep)
    {
        controller = aController;
        step = aStep;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.moveSelectedSong(step);
    }
}
