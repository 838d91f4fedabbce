package com.lorderen.mediaplayer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keyboard listeners on the these keys in the key map:<br>
 * <code>Alt + Up Arrow</code>
 * Moves the selected song up.
 * <code>Alt + Down Arrow</code>
 * Moves the selected song down.
 * <code>Up Arrow</code>
 * Moves highlight up the song list by one.
 * <code>Down Arrow</code>
 * Moves highlight down the song list by one.
 * <code>Delete</code>
 * Deletes song from the playlist.
 * <code>Enter</code>
 * Plays the highlighted song.
 * <code>Insert</code>
 * Triggers the play action.
 * <code>Ctrl + A</code>
 * Selects all songs in the table.
 * <code>Ctrl + I</code>
 * Is ignored.
 * 
 * @see PlaylistView
 *
 */
final class TableKeyListener extends KeyAdapter
{
    private PlaylistView controller;

    TableKeyListener(PlaylistView aController)
    {
        controller = aController;
    }
    
    /**
     * Check for key presses.
     */
    @Override
    public final void keyPressed(KeyEvent aEvent)
    {
        if (aEvent.getKeyCode() == KeyEvent.VK_I && aEvent.getModifiers() == KeyEvent.CTRL_MASK)        
        {
            // Ctrl + I is not handled here.
        }
        else if (aEvent.getKeyCode() == KeyEvent.VK_A && aEvent.getModifiers() == KeyEvent.CTRL_MASK)
        {
            controller.table.selectAll();
        }
        else if (aEvent.getKeyCode() == KeyEvent.VK_UP)
        {

            if (aEvent.getModifiers() == KeyEvent.ALT_MASK)
            {
                controller.moveSongUp();
            }
            // Moves one row up the table.
            else if (controller.table.getSelectedRow() > 0)
            {

                int selectedRow = controller.table.getSelectedRow() - 1;
                controller.table.clearSelection();
                controller.table.addRowSelectionInterval(selectedRow, selectedRow);
                controller.showRow(selectedRow);
            }
        }
        else if (aEvent.getKeyCode() == KeyEvent.VK_DOWN)
        {

            if (aEvent.getModifiers() == KeyEvent.ALT_MASK)
            {
                controller.moveSongDown();
            }
            else if (controller.table.getSelectedRow() < controller.table.getRowCount() - 1)
            {

                int selectedRow = controller.table.getSelectedRow() + 1;
                controller.table.clearSelection();
                controller.table.addRowSelectionInterval(selectedRow, selectedRow);
                controller.showRow(selectedRow);
            }
        }
        // Play the selected song.
        else if (aEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // With several rows selected, the lowest one is played.
            int row = controller.table.getSelectedRow();
            
            // Don't do anything if no row is selected.
            if (row != -1)
            {
                controller.playlist.select(row);
                controller.player.playSelectedEntry();
            }
        }
        
        else if (aEvent.getKeyCode() == KeyEvent.VK_INSERT)
        {
            controller.play();
        }
        
        else if (aEvent.getKeyCode() == KeyEvent.VK_DELETE)                    
        {  
            controller.removeSelectedSongs();
        }
    } 
}
