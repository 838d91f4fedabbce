/*
 * Starts the player once for the whole class, in this JVM, with a fresh temp cache folder, and
 * checks the built window, the playback order each repeat mode gives, the stored balance and the
 * spectrum bars falling flat. A listener on the engine counts finished tracks in ended, so a test
 * can read the count, start a track and wait for the count to grow. Command-line behaviour
 * (version, help, hand-off to a running player) runs PlayerGUI.main in a child JVM through
 * runMain, with the test's temp folder as its user.home. Every wait polls through waitFor with its
 * 15 s limit.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.startPlayer;
import static com.lorderen.mediaplayer.PlayerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.engine.PlaybackEvent;
import com.lorderen.mediaplayer.engine.PlayerListener;
import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.RepeatMode;
import com.lorderen.mediaplayer.spectrum.ColorGradient;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player's start (main, StartupTask, SingleInstance) and its own transport. */
class PlayerStartTest {

  /**
   * A fresh folder for each test; runMain uses it as the child's home, and tests write their audio
   * files into it.
   */
  @TempDir
  Path dir;

  /**
   * Shared by all tests: startPlayer only builds the player when this JVM has not already, so
   * state such as the playlist carries over from test to test.
   */
  static PlayerGUI p;

  /** Tracks that reached their end, as the engine tells its listeners. */
  static final AtomicInteger ended = new AtomicInteger();

  @BeforeAll
  static void start() throws Exception {
    // The cache folder is set before startPlayer, so the start works against an empty folder of
    // its own.
    AppSettings.setCacheDirectory(Files.createTempDirectory("playerstart").toFile());
    p = startPlayer();
    // Only onTrackEnded does anything; assertEndOf and the spectrum test read ended before playing
    // and wait for it to rise.
    p.audioEngine.addListener(new PlayerListener() {
      public void onTrackEnded() {
        ended.incrementAndGet();
      }
      public void onTrackLoaded() {
      }
      public void onPlaybackStarted() {
      }
      public void onPaused() {
      }
      public void onPlaybackProgress(PlaybackEvent event) {
      }
      public void onPlaybackStopped() {
      }
      public void onBuffering() {
      }
    });
  }

  /** A run of PlayerGUI.main in its own JVM with its own home folder; gives its output. */
  static String runMain(Path home, String... args) throws Exception {
    // Five fixed slots (launcher, home, -cp, class path, main class), then the arguments; for
    // example, runMain(dir, "-help") builds a six-element command.
    String[] command = new String[5 + args.length];
    command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    command[1] = "-Duser.home=" + home;
    command[2] = "-cp";
    command[3] = System.getProperty("java.class.path");
    command[4] = PlayerGUI.class.getName();
    System.arraycopy(args, 0, command, 5, args.length);
    // Standard error is merged into standard output, so one read gets all the text; readAllBytes
    // returns when the child closes its output, and the exit code must be 0, with the output shown
    // on failure.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes());
    assertEquals(0, process.waitFor(), out);
    return out;
  }

  @Test
  void startBuildsTheWindowAroundTheViewsPlaylist() {
    assertTrue(p.frame.isShowing());
    // The view must hold the very playlist object the player uses, not a copy with equal content.
    assertSame(p.playlistView.getPlaylist(), p.playlist);
    assertTrue(SwingUtilities.isDescendingFrom(p.playlistView, p.frame));
    assertTrue(SwingUtilities.isDescendingFrom(p.progressSlider, p.frame));
    assertTrue(SwingUtilities.isDescendingFrom(p.masterVolume, p.frame));
    // with no stored settings the tone dials stand at 5, where the bands are flat
    assertEquals(5.0, p.superBassSlider.getValue());
    assertEquals(5.0, p.superMidSlider.getValue());
    assertEquals(5.0, p.superTrebleSlider.getValue());
  }

  @Test
  void versionAndHelpPrintAndEndTheStart() throws Exception {
    // Each option must print its text and let the child JVM exit with 0.
    assertTrue(runMain(dir, "-version").startsWith("JMediaPlayerPro [Codename First]"));
    String help = runMain(dir, "-help");
    assertTrue(help.contains("usage: jmediaplayerpro") && help.contains("-url <URL>"), help);
  }

  @Test
  void aSecondStartHandsItsFilesToTheFirst() throws Exception {
    String home = System.getProperty("user.home");
    // user.home is switched only around getInstance, so the single-instance state lands in the
    // temp folder, and it is restored at once for the rest of the JVM; with a fresh home no other
    // instance is found, so this JVM is primary.
    System.setProperty("user.home", dir.toString());
    try {
      assertTrue(SingleInstance.getInstance().isPrimary());
    } finally {
      System.setProperty("user.home", home);
    }
    // a client reset mid-read ends only its own connection
    int port = Integer.parseInt(Files.readString(dir.resolve(".jmediaplayerpro/instance.port")));
    try (Socket reset = new Socket(InetAddress.getLoopbackAddress(), port)) {
      // A linger of zero makes close send a reset instead of a normal close; the primary must
      // survive it and still serve the next client.
      reset.setSoLinger(true, 0);
    }
    File a = AudioFiles.wav(dir.resolve("a.wav").toFile(), 1);
    File b = AudioFiles.wav(dir.resolve("b.wav").toFile(), 1);
    // Cleared first, so the handed-over files become the only entries, at indexes 0 and 1.
    EventQueue.invokeAndWait(p.playlistView::clear);

    // The child starts with the same home, so it finds the primary and passes its arguments on;
    // the text path must not become an entry, which is why the size settles at 2, and the
    // one-second wav shows as 00:01.
    runMain(dir, a.getPath(), b.getPath(), dir.resolve("notes.txt").toString());
    waitFor(() -> p.playlist.size() == 2);
    assertEquals(a.getAbsolutePath(), p.playlist.get(0).getLocation());
    assertEquals("00:01", p.playlist.get(0).getDuration());
    assertEquals(b.getAbsolutePath(), p.playlist.get(1).getLocation());
  }

  /** After the entry at index from ends in this mode, the entry at index then plays (-1: none). */
  void assertEndOf(int from, RepeatMode mode, int then) throws Exception {
    // The mode is set before playing, so the end of this track follows it; before is read first,
    // so only this track's end counts.
    p.playlist.setRepeatMode(mode);
    int before = ended.get();
    EventQueue.invokeAndWait(() -> {
      p.playlist.select(from);
      p.playSelectedEntry();
    });
    waitFor(() -> ended.get() > before);
    if (then == -1) {
      // -1 means playback halts: state 4 with no current track; otherwise state 1 with the
      // expected entry current.
      waitFor(() -> p.audioEngine.getState() == 4 && p.currentTrack == null);
    } else {
      waitFor(() -> p.audioEngine.getState() == 1 && p.currentTrack == p.playlist.get(then));
    }
  }

  @Test
  void addedFilesPlayAndTheEndMovesOnByTheRepeatMode() throws Exception {
    // Two two-second files, each added through addTrack on the event thread.
    EventQueue.invokeAndWait(p.playlistView::clear);
    for (String name : new String[] {"one.wav", "two.wav"}) {
      File file = AudioFiles.wav(dir.resolve(name).toFile(), 2);
      EventQueue.invokeAndWait(() -> p.addTrack(new PlaylistEntry(name, file.getPath(), -1, true)));
    }
    // Stopped first, so playPause starts from the first entry.
    p.stop();
    p.playlist.setRepeatMode(RepeatMode.REPEAT_ALL);
    EventQueue.invokeAndWait(p::playPause);
    waitFor(() -> p.audioEngine.getState() == 1 && p.currentTrack == p.playlist.get(0));
    // The slider and the time count seconds: two of them here.
    waitFor(() -> p.progressSlider.isEnabled());
    // For a two-second file the maximum is 2; the label is then polled until one of the two
    // seconds has played.
    assertEquals(2, p.progressSlider.getMaximum());
    waitFor(() -> p.timeLabel.getText().equals("00:01 / 00:02"));
    p.stop();

    // The cases on the two entries: no repeat moves 0 to 1 and halts after 1, repeat all wraps 1
    // to 0, repeat one replays 1, and with only two entries shuffle is expected to go from 0 to
    // the other one.
    assertEndOf(0, RepeatMode.REPEAT_NONE, 1);
    assertEndOf(1, RepeatMode.REPEAT_NONE, -1);
    assertEndOf(1, RepeatMode.REPEAT_ALL, 0);
    assertEndOf(1, RepeatMode.REPEAT_ONE, 1);
    assertEndOf(0, RepeatMode.SHUFFLE, 1);
    p.stop();
  }

  @Test
  void theBalanceIsStoredAsSet() {
    // Setting the slider stores the value at once, with no save step; it is put back to 0 so later
    // tests see a centred balance.
    p.balanceSlider.setValue(-0.5);
    assertEquals(-0.5, AppSettings.getBalance(), 1e-6);
    p.balanceSlider.setValue(0);
  }

  @Test
  void theSpectrumBarsFallToNothingAfterStopAndAtTheEnd() throws Exception {
    // The loop plays the tone twice, stopped by hand the first time and left to end the second;
    // barPixels must be above 0 first, so the zero after the 2 s pause shows the bars fell rather
    // than never rose.
    File tone = ConverterTest.tone(dir.resolve("tone.wav").toFile());
    EventQueue.invokeAndWait(() -> {
      p.playlistView.clear();
      p.addTrack(new PlaylistEntry("tone", tone.getPath(), -1, true));
    });
    p.playlist.setRepeatMode(RepeatMode.REPEAT_NONE);
    // Only the left channel's view is checked.
    ColorGradient view = p.audioEngine.getLeftView();
    for (boolean stop : new boolean[] {true, false}) {
      int before = ended.get();
      EventQueue.invokeAndWait(p::playPause);
      waitFor(() -> barPixels(view) > 0);
      if (stop) {
        p.stop();
      } else {
        waitFor(() -> ended.get() > before);
      }
      Thread.sleep(2000);
      assertEquals(0, barPixels(view));
    }
  }

  /** The pixels the view paints above its base line. */
  static int barPixels(ColorGradient view) throws Exception {
    // An off-screen image the size of the view is painted on the event thread, where Swing
    // painting belongs.
    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> view.paint(image.getGraphics()));
    int count = 0;
    // The last row is skipped as the base line, and any other pixel not in the background colour
    // counts; a bar 3 px wide and 10 px tall adds 30.
    for (int y = 0; y < image.getHeight() - 1; y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        count += image.getRGB(x, y) == view.getBackground().getRGB() ? 0 : 1;
      }
    }
    return count;
  }
}
