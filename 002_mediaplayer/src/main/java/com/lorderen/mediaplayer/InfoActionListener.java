package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 002's listener for the tray's "Play" (the tray uses PrimaryActionListener): plays or pauses;
 * InfoRefreshListener, for "Pause", makes this same call.
 */
final class InfoActionListener implements ActionListener
{
  private PlayerGUI playerGui;

  InfoActionListener(PlayerGUI playerGui1)
  {
    this.playerGui =playerGui1;
  }


  public final void actionPerformed(ActionEvent e)
  {
   this.playerGui.playPause();
  }
}
