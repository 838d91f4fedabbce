package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.engine.MixerManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

/** What the window tests share: the player started as main starts it, waiting, finding a component. */
public final class PlayerTestSupport {

  private PlayerTestSupport() {
  }

  /**
   * The player, started as main starts it (the engine it listens to, then StartupTask on the event
   * thread), unless this JVM started it already.
   */
  public static PlayerGUI startPlayer() throws Exception {
    PlayerGUI p = PlayerGUI.getInstance();
    if (p.playlist == null) {
      p.audioEngine = new MixerManager();
      p.audioEngine.addListener(p);
      EventQueue.invokeAndWait(
          new StartupTask(p, new PosixParser().parse(new Options(), new String[0])));
    }
    return p;
  }

  /** Waits for the condition; fails when it does not hold within 15 s. */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }

  /** The first component of the type in the container, depth first; null when there is none. */
  public static <T> T find(Container container, Class<T> type) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      T found = child instanceof Container ? find((Container) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * The component of that type in a dialog the program shows, waited for; returned once the
   * dialog is up, as a JOptionPane resets its value when its window has been shown.
   */
  public static <T> T shown(Class<T> type) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window window : Window.getWindows()) {
        T found = window instanceof JDialog && window.isShowing()
            ? find(((JDialog) window).getContentPane(), type) : null;
        if (found != null) {
          new Robot().waitForIdle();
          return found;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown " + Arrays.toString(Window.getWindows()));
  }
}
