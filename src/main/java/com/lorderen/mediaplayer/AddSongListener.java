package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listen for the button to download the selected song.
 * @see PlaylistView
 *
 */
final class AddSongListener implements ActionListener
{
    private PlaylistView controller;

    AddSongListener(PlaylistView aController)
    {
        controller = aController;
    }
    
    /**
     * Don't do anything if the song already exists.
     * Otherwise, convert the table cell value to a string. Separate
     * the song name and artist name from the string. Then start
     * the download.
     * Inform the user if the string is incorrect and the song
     * name or the artist could not be parsed from the string.
     */
    @Override
    public final void actionPerformed(ActionEvent aEvent)
    {
        // The song already exists.
        if (controller.playlist.get(
                controller.table.getSelectedRow()).exists())
        {
            JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(),                               
                                          "The song already exists!",
                                          "Warning!",                         
                                          JOptionPane.WARNING_MESSAGE);                         
            return;
        }
        
        // Format the table cell string to get the song name and artist name.
        String s = controller.table.getValueAt(
                                    controller.table.getSelectedRow(), 
                                    controller.table.getSelectedColumn()).toString();

        // Text is expected as "song - artist (...)". For "Song - Artist (x)": firstDash is 5 and
        // parenthesis 14, giving "Song" and " Artist".
        try
        {
            int firstDash = s.indexOf("-");
            int parenthesis = s.indexOf("(");
            
            String songName = s.substring(0, firstDash - 1);
            String artistName = s.substring(firstDash + 1, parenthesis - 1);
            
            // Set up the ui and start downloading.                                              
            DownloadFrame df = new DownloadFrame();
            df.buildUi();
            df.startDownload(artistName, songName);
        }
        catch (StringIndexOutOfBoundsException ex)
        {
            // A missing dash or parenthesis makes indexOf return -1, so substring gets a negative
            // end and throws. A parenthesis before the dash throws as well.
            JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(),                               
                                          "Music name or artist probably incorrect.", 
                                          "Error!",                         
                                          JOptionPane.ERROR_MESSAGE);
        }                      
    }
}
