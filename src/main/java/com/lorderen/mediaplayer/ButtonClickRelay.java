package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray menu "Show Lyric": forwards any action to the lyric button; doClick fires that button's
 * own listeners.
 */
final class ButtonClickRelay
  implements ActionListener
{

  private PlayerGUI gui;

   ButtonClickRelay(PlayerGUI gui)
  {
    this.gui = gui;
  }

  public final void actionPerformed(ActionEvent e)
  {
    gui.lyricButton.doClick();
  }
}
