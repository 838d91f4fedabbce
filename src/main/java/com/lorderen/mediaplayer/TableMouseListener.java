package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Listens to mouse event on the playlist table. If it was 
 * a double click with the left mouse button, then play
 * the selected song. If the mouse was right clicked,
 * then show a right click menu.
 * @see PlaylistView
 *
 */
final class TableMouseListener extends MouseAdapter
{
    private PlaylistView controller;

    TableMouseListener(PlaylistView aController)
    {
        controller = aController;
    }
    
    /**
     * Check for double click.
     */
    @Override
    public final void mouseClicked(MouseEvent aEvent)
    { 
        // rowAtPoint gives -1 below the last row, so a double click in empty space plays nothing.
        int row = controller.table.rowAtPoint(aEvent.getPoint());
                                
        if (SwingUtilities.isLeftMouseButton(aEvent) && aEvent.getClickCount() == 2 && row != -1)
        {
            controller.playlist.select(row);
            controller.player.playSelectedEntry();
        }
    }

    /**
     * Check for right click on press, where X11 and macOS report the popup trigger.
     */
    @Override
    public final void mousePressed(MouseEvent aEvent)
    {
        mouseReleased(aEvent);
    }

    /**
     * Check for right click.
     */
    @Override
    public final void mouseReleased(MouseEvent aEvent)
    {                                
        // The popup trigger is checked on release, which is where some platforms report it.
        if (aEvent.isPopupTrigger())
        {                            
            JTable source = (JTable) aEvent.getSource();
            int row = source.rowAtPoint(aEvent.getPoint());
            int column = source.columnAtPoint(aEvent.getPoint());
            
            // If the row isn't selected in the table
            if (!source.isRowSelected(row))
            {                            
                source.changeSelection(row, column, false, false);
            }
            
            // Show the right-click menu.
            controller.popupMenu.show(aEvent.getComponent(), aEvent.getX(), aEvent.getY());
        }                            
    } 
}
