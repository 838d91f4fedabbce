package com.lorderen.mediaplayer;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Enables the play and save buttons while the playlist shows entries.
 * @see PlaylistView
 *
 */
final class RowCountListener implements TableModelListener
{
    private PlaylistView controller;

    RowCountListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void tableChanged(TableModelEvent aEvent)
    {
        controller.playButton.setEnabled(!controller.playlist.isEmpty());
        controller.saveButton.setEnabled(!controller.playlist.isEmpty());
    }
}
