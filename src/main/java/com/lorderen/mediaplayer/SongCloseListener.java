package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the button that closes the song dialog without saving.
 * @see SongEditDialog
 *
 */
final class SongCloseListener implements ActionListener
{
    private SongEditDialog dialog;

    SongCloseListener(SongEditDialog aDialog)
    {
        dialog = aDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        dialog.dispose();
    }
}
