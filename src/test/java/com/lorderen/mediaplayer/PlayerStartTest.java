package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.engine.PlaybackEvent;
import com.lorderen.mediaplayer.engine.PlayerListener;
import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.RepeatMode;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player's start (main, StartupTask, SingleInstance) and its own transport. */
class PlayerStartTest {

  @TempDir
  Path dir;

  static PlayerGUI p;

  /** Tracks that reached their end, as the engine tells its listeners. */
  static final AtomicInteger ended = new AtomicInteger();

  @BeforeAll
  static void start() throws Exception {
    p = PlayerGUI.getInstance();
    // Started as main starts it, unless another test of this run did.
    if (p.playlist == null) {
      AppSettings.setCacheDirectory(Files.createTempDirectory("playerstart").toFile());
      p.audioEngine = new MixerManager();
      p.audioEngine.addListener(p);
      EventQueue.invokeAndWait(
          new StartupTask(p, new PosixParser().parse(new Options(), new String[0])));
    }
    p.audioEngine.addListener(new PlayerListener() {
      public void onTrackEnded() {
        ended.incrementAndGet();
      }
      public void onTrackLoaded() {
      }
      public void onPlaybackStarted() {
      }
      public void onPlaybackProgress(PlaybackEvent event) {
      }
      public void onPlaybackStopped() {
      }
      public void onBuffering() {
      }
    });
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }

  /** A run of PlayerGUI.main in its own JVM with its own home folder; gives its output. */
  static String runMain(Path home, String... args) throws Exception {
    String[] command = new String[5 + args.length];
    command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    command[1] = "-Duser.home=" + home;
    command[2] = "-cp";
    command[3] = System.getProperty("java.class.path");
    command[4] = PlayerGUI.class.getName();
    System.arraycopy(args, 0, command, 5, args.length);
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes());
    assertEquals(0, process.waitFor(), out);
    return out;
  }

  @Test
  void startBuildsTheWindowAroundTheViewsPlaylist() {
    assertTrue(p.frame.isShowing());
    assertSame(p.playlistView.getPlaylist(), p.playlist);
    assertTrue(SwingUtilities.isDescendingFrom(p.playlistView, p.frame));
    assertTrue(SwingUtilities.isDescendingFrom(p.progressSlider, p.frame));
    assertTrue(SwingUtilities.isDescendingFrom(p.masterVolume, p.frame));
  }

  @Test
  void versionAndHelpPrintAndEndTheStart() throws Exception {
    assertTrue(runMain(dir, "-version").startsWith("JMediaPlayerPro [Codename First]"));
    String help = runMain(dir, "-help");
    assertTrue(help.contains("usage: jmediaplayerpro") && help.contains("-url <URL>"), help);
  }

  @Test
  void aSecondStartHandsItsFilesToTheFirst() throws Exception {
    String home = System.getProperty("user.home");
    System.setProperty("user.home", dir.toString());
    try {
      assertTrue(SingleInstance.getInstance().isPrimary());
    } finally {
      System.setProperty("user.home", home);
    }
    File a = AudioFiles.wav(dir.resolve("a.wav").toFile(), 1);
    File b = AudioFiles.wav(dir.resolve("b.wav").toFile(), 1);
    EventQueue.invokeAndWait(p.playlistView::clear);

    runMain(dir, a.getPath(), b.getPath(), dir.resolve("notes.txt").toString());
    waitFor(() -> p.playlist.size() == 2);
    assertEquals(a.getAbsolutePath(), p.playlist.get(0).getLocation());
    assertEquals("00:01", p.playlist.get(0).getDuration());
    assertEquals(b.getAbsolutePath(), p.playlist.get(1).getLocation());
  }

  /** After the entry at index from ends in this mode, the entry at index then plays (-1: none). */
  void assertEndOf(int from, RepeatMode mode, int then) throws Exception {
    p.playlist.setRepeatMode(mode);
    int before = ended.get();
    EventQueue.invokeAndWait(() -> {
      p.playlist.select(from);
      p.refreshPlaylistAsync();
    });
    waitFor(() -> ended.get() > before);
    if (then == -1) {
      waitFor(() -> p.audioEngine.getState() == 4 && p.currentTrack == null);
    } else {
      waitFor(() -> p.audioEngine.getState() == 1 && p.currentTrack == p.playlist.get(then));
    }
  }

  @Test
  void addedFilesPlayAndTheEndMovesOnByTheRepeatMode() throws Exception {
    EventQueue.invokeAndWait(p.playlistView::clear);
    for (String name : new String[] {"one.wav", "two.wav"}) {
      File file = AudioFiles.wav(dir.resolve(name).toFile(), 2);
      EventQueue.invokeAndWait(() -> p.addTrack(new PlaylistEntry(name, file.getPath(), -1, true)));
    }
    p.stop();
    p.playlist.setRepeatMode(RepeatMode.REPEAT_ALL);
    EventQueue.invokeAndWait(p::playPause);
    waitFor(() -> p.audioEngine.getState() == 1 && p.currentTrack == p.playlist.get(0));
    // The slider and the time count seconds: two of them here.
    waitFor(() -> p.progressSlider.isEnabled());
    assertEquals(2, p.progressSlider.getMaximum());
    waitFor(() -> p.timeLabel.getText().equals("00:01 / 00:02"));
    p.stop();

    assertEndOf(0, RepeatMode.REPEAT_NONE, 1);
    assertEndOf(1, RepeatMode.REPEAT_NONE, -1);
    assertEndOf(1, RepeatMode.REPEAT_ALL, 0);
    assertEndOf(1, RepeatMode.REPEAT_ONE, 1);
    assertEndOf(0, RepeatMode.SHUFFLE, 1);
    p.stop();
  }
}
