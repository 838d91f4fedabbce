package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the info view; InfoRefreshListener makes this same showInfo call.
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
   this.playerGui.showInfo();
  }
}
