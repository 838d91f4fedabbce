package com.lorderen.mediaplayer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the move buttons for the selected row: up below the first row, down above the last,
 * neither while a filter is applied.
 * @see PlaylistView
 *
 */
final class RowSelectionListener implements ListSelectionListener
{
    private PlaylistView controller;

    RowSelectionListener(PlaylistView aController)
    {
        controller = aController;
    }

    @Override
    public final void valueChanged(ListSelectionEvent aEvent)
    {
        int row = controller.table.getSelectedRow();
        controller.moveUpButton.setEnabled(controller.searchText.isEmpty() && row > 0);
        controller.moveDownButton.setEnabled(controller.searchText.isEmpty() && row != -1
                && row < controller.table.getRowCount() - 1);
    }
}
