/*
 * Binds a named key action to the playlist view's stop method, letting the key map halt playback
 * through that view.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listens to the stop key action.
 * @see PlaylistView
 *
 */
final class StopAction extends AbstractAction
{
    private PlaylistView controller;

    StopAction(PlaylistView aController, String anAction)
    {
        super(anAction);

        controller = aController;
    }
    
    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The event's source and command are ignored; every trigger stops playback the same way.
        controller.stop();
    }
}
