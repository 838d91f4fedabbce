package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that writes the edited tags into the song's file.
 * @see SongEditDialog
 *
 */
final class SongSaveListener implements ActionListener
{
    private SongEditDialog dialog;

    SongSaveListener(SongEditDialog aDialog)
    {
        dialog = aDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        dialog.save();
    }
}
