package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.table.SortableColumn;

import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Configure the table header to be clickable.
 * Clicking on the header will configure the
 * table sorter and toggle the sort direction
 * of the column.
 * @see PlaylistView
 *
 */
final class ColumnHeaderClickListener extends MouseAdapter
{
    private PlaylistView controller;

    ColumnHeaderClickListener(PlaylistView aController)
    {
        controller = aController;
    }
     
    @Override
    public final void mouseClicked(MouseEvent aEvent)
    {
        // Don't sort if the user right clicks or control clicks with a one-button mouse.
        if (SwingUtilities.isRightMouseButton(aEvent) || (MouseInfo.getNumberOfButtons() == 1 && aEvent.isControlDown()))
        {
            return;
        }
        
        // Get the column then configure it.
        int column = controller.columnModel.getColumnIndexAtX(aEvent.getX());                                                     
                                                                             
        SortableColumn sortableColumn = controller.columnModel.getSortableColumn(column);                                
        int modelIndex = sortableColumn.getModelIndex();                                    
        // Mark the column as sorted before flipping its direction, so the header shows the clicked
        // column.
        controller.columnModel.setSortedColumn(modelIndex);
        
        // Flip the direction before reading the sort key, so the key and the sort use the new
        // direction.
        sortableColumn.setAscending(!sortableColumn.isAscending());
        controller.sorter.setSortKey(sortableColumn.getSortKey());                               
        controller.sortPlaylist();                                                        
    }
}
