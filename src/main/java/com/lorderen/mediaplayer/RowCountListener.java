package com.lorderen.mediaplayer;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Enables the play and save buttons while the playlist shows entries.
 * @see MainFrame
 *
 */
final class RowCountListener implements TableModelListener
{
    private MainFrame controller;

    RowCountListener(MainFrame aController)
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
