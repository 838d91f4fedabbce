package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays or pauses; InfoRefreshListener makes this same playPause call.
 */
final class InfoActionListener implements ActionListener
{
  private PlayerGUI playerGui;

  InfoActionListener(PlayerGUI playerGui)
  {
    this.playerGui =playerGui;
  }


  public final void actionPerformed(ActionEvent e)
  {
   this.playerGui.playPause();
  }
}
