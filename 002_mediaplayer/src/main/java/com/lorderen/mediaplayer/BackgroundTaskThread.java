package com.lorderen.mediaplayer;

/**
 * Runs PlayerGUI's backgroundTask on this thread instead of the caller's.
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
    this.playerGui.backgroundTask.execute();
  }
}
