package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listens to the remove button and the popup's remove item.
 * @see PlaylistView
 *
 */
final class RemoveAction extends AbstractAction
{
    private PlaylistView controller;

    RemoveAction(PlaylistView aController, String anAction)
    {
        super(anAction);

        controller = aController;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        controller.removeSelectedSongs();
    }
}
