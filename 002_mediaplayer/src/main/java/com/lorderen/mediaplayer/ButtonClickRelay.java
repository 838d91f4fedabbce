package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to relayedButton; doClick fires that button's own listeners.
 */
final class ButtonClickRelay
  implements ActionListener
{

  private PlayerGUI gui;

   ButtonClickRelay(PlayerGUI gui1)
  {
    gui = gui1;
  }

  public final void actionPerformed(ActionEvent e)
  {
    gui.relayedButton.doClick();
  }
}
