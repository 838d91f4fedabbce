/*
 * Drives the main window's playlist view through its own filter field, header clicks, double
 * clicks and playlist loading, dispatching each action on the event thread. The player is started
 * once per class with an empty cache folder, and it is stopped and its frame disposed after the
 * last test. Before each test the player is stopped and the view cleared, so every test starts
 * with nothing playing and no rows. Files come from AudioFiles in the per-test temp folder, and
 * rows are polled for with waitFor because they can appear after the adding call returns.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.startPlayer;
import static com.lorderen.mediaplayer.PlayerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.ui.filter.FilterPanel;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The playlist view of the main window, driven through its own listeners. */
class PlaylistViewTest {

  @TempDir
  Path dir;

  private static PlayerGUI p;
  private PlaylistView view;

  @BeforeAll
  static void start() throws Exception {
    // An empty cache folder: no default.xspf is restored at the start.
    AppSettings.setCacheDirectory(Files.createTempDirectory("playlistview").toFile());
    p = startPlayer();
  }

  @AfterAll
  static void stopPlayer() throws Exception {
    // Stopped before the frame is disposed, so no track keeps playing past the class.
    p.stop();
    EventQueue.invokeAndWait(p.frame::dispose);
  }

  @BeforeEach
  void clearView() throws Exception {
    view = p.playlistView;
    // Stop comes first, then clear, so each test begins with nothing playing and an empty table.
    p.stop();
    EventQueue.invokeAndWait(view::clear);
  }

  @Test
  void addedFolderIsFilteredAndSortedByTheViewsListeners() throws Exception {
    File album = dir.resolve("album").toFile();
    album.mkdir();
    // Only track 2 gets the artist Other, so the filter below has exactly one match; the files are
    // written out of order, so the sort must do the ordering, and notes.txt must be skipped,
    // leaving 3 rows.
    for (int track : new int[] {2, 3, 1}) {
      AudioFiles.flac(new File(album, track + ".flac"), "TITLE=Song " + track,
          "ARTIST=" + (track == 2 ? "Other" : "Band"), "TRACKNUMBER=" + track);
    }
    new File(album, "notes.txt").createNewFile();
    EventQueue.invokeAndWait(() -> view.addFiles(Arrays.asList(album)));
    waitFor(() -> view.table.getRowCount() == 3);

    FilterPanel filter = (FilterPanel) view.getComponent(0);
    // The upper-case text still matches Other, so matching ignores case; titles show in column 1
    // with a leading space.
    EventQueue.invokeAndWait(() -> filter.getFilterField().setText("OTHER"));
    assertEquals(1, view.table.getRowCount());
    assertEquals(" Song 2", view.table.getValueAt(0, 1));
    EventQueue.invokeAndWait(() -> filter.getFilterField().setText(""));
    assertEquals(3, view.table.getRowCount());

    // A click 5 px into the header lands on column 0, the track number: the first click sorts
    // ascending (1 to 3), the second descending.
    EventQueue.invokeAndWait(() -> click(view.table.getTableHeader(), 5, 1));
    assertEquals("1", view.table.getValueAt(0, 0));
    assertEquals("3", view.table.getValueAt(2, 0));
    EventQueue.invokeAndWait(() -> click(view.table.getTableHeader(), 5, 1));
    assertEquals("3", view.table.getValueAt(0, 0));

    // A track number that is no number, as a vinyl side's "A1", sorts as a missing one: first;
    // so does a stream whose info cannot be read.
    File side = AudioFiles.flac(new File(album, "side.flac"), "TITLE=Side", "TRACKNUMBER=A1");
    EventQueue.invokeAndWait(() -> view.addFiles(Arrays.asList(side)));
    waitFor(() -> view.table.getRowCount() == 4);
    // Port 9 on the loopback address is used so the stream's info cannot be read.
    EventQueue.invokeAndWait(() -> view.addEntry(new PlaylistEntry("gone", "http://127.0.0.1:9/gone.wav", -1, false)));
    // A third click sorts ascending again: the A1 file and the stream take rows 0 and 1, so 1
    // lands at row 2 and 3 at row 4.
    EventQueue.invokeAndWait(() -> click(view.table.getTableHeader(), 5, 1));
    assertEquals("1", view.table.getValueAt(2, 0));
    assertEquals("3", view.table.getValueAt(4, 0));
  }

  @Test
  void doubleClickPlaysTheRowThroughThePlayer() throws Exception {
    PlaylistEntry first = entry("a.wav");
    PlaylistEntry second = entry("b.wav");
    EventQueue.invokeAndWait(() -> {
      view.addEntry(first);
      view.addEntry(second);
      // Row 1, column 1, hit 5 px inside the cell with a click count of 2.
      Rectangle cell = view.table.getCellRect(1, 1, true);
      click(view.table, cell.x + 5, cell.y + 5, 2);
    });
    waitFor(() -> p.getAudioEngine().getState() == 1 && p.currentTrack == second);
    // The view's marker for the playing row must follow the player to row 1.
    waitFor(() -> view.playingRow == 1);
    p.stop();
  }

  @Test
  void loadedPlaylistFileRestoresEntriesAndLastIndex() throws Exception {
    Path list = dir.resolve("list.m3u");
    // The #EXTINF line gives a title to the path after it only; entry writes each wav file while
    // the list is built.
    Files.write(list, Arrays.asList("#EXTINF:2,Ay One", entry("a.wav").getPath(),
        entry("b.wav").getPath(), entry("c.wav").getPath()));
    // The stored index is set before loading; the load must select entry 2 while the engine
    // reports state 0.
    AppSettings.setPlaylistIndex(2);
    EventQueue.invokeAndWait(() -> view.loadPlaylist(list.toString()));
    waitFor(() -> view.table.getRowCount() == 3 && p.getAudioEngine().getState() == 0);
    assertEquals(2, p.playlist.getIndex());
    assertEquals(" c", view.table.getValueAt(2, 1));
    // An untagged file shows the title its playlist gives.
    assertEquals(" Ay One", view.table.getValueAt(0, 1));
    assertTrue(view.saveButton.isEnabled());

    // Untagged files are found by the name their row shows.
    FilterPanel filter = (FilterPanel) view.getComponent(0);
    // Only the row titled c contains a c, so one row is left.
    EventQueue.invokeAndWait(() -> filter.getFilterField().setText("C"));
    assertEquals(1, view.table.getRowCount());
    EventQueue.invokeAndWait(() -> filter.getFilterField().setText(""));
  }

  /**
   * A two-second wav in the temp folder, titled with its name less .wav; a.wav gives a.
   */
  private PlaylistEntry entry(String name) throws Exception {
    File file = AudioFiles.wav(dir.resolve(name).toFile(), 2);
    return new PlaylistEntry(name.replace(".wav", ""), file.getPath(), -1, true);
  }

  /**
   * A left-button click with no modifiers; the optional count defaults to 1, so a double click
   * passes 2.
   */
  private static void click(Component c, int x, int y, int... count) {
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
        x, y, count.length == 0 ? 1 : count[0], false, MouseEvent.BUTTON1));
  }

  @Test
  void anEntryThatCannotBeListedLeavesTheRestOfTheFolder() throws Exception {
    File album = dir.resolve("album").toFile();
    album.mkdir();
    AudioFiles.flac(new File(album, "1.flac"), "TITLE=Song 1");
    // a link left by a moved song is no file, so it is walked as a folder, whose listing fails
    Files.createSymbolicLink(album.toPath().resolve("2.flac"), dir.resolve("moved.flac"));
    EventQueue.invokeAndWait(() -> view.addFiles(Arrays.asList(album)));
    // Only 1.flac must appear; the failed listing must not stop the walk of the rest.
    waitFor(() -> view.table.getRowCount() == 1);
  }
}
