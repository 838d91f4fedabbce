package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the buttons that will display
 * information about the selected song.
 * @see PlaylistView
 *
 */
final class SongInfoListener implements ActionListener
{
    private PlaylistView controller;
    
    SongInfoListener(PlaylistView aController)
    {
        controller = aController;
    }
    
    /**
     * Bring up the edit dialog for the selected song.
     */
    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The dialog shows the song at the lowest selected row.
        SongEditDialog infoDialog = new SongEditDialog(
                                            controller.playlist.get(
                                            controller.table.getSelectedRow()));
        infoDialog.setVisible(true);
    }
}
