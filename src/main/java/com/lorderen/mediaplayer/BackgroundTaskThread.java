package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

/**
 * The player's startup thread (main starts it before the window is built): checks the
 * connection, which sets AppUtils.online for the online features, off the caller's thread.
 */
final class BackgroundTaskThread extends Thread
{
  private PlayerGUI playerGui;

  BackgroundTaskThread(PlayerGUI playerGui)
  {
    this.playerGui = playerGui;
  }

  public final void run()
  {
    AppUtils.checkInternetConnection();
  }
}
