package com.lorderen.mediaplayer.ui.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.Playlist;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.search.SearchFilter;
import com.lorderen.mediaplayer.sort.TrackComparator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaylistTableModelTest {

  @TempDir
  Path dir;

  @Test
  void rowsAreFilteredAndSortedByTrackNumber() throws Exception {
    List<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
    for (int track : new int[] {3, 1, 2}) {
      String path = AudioFiles.flac(dir.resolve(track + ".flac").toFile(),
          "TITLE=Song " + track, "ARTIST=" + (track == 2 ? "Other" : "Band"),
          "TRACKNUMBER=" + track).getPath();
      PlaylistEntry entry = new PlaylistEntry("file " + track, path, -1, true);
      entry.readTags();
      entries.add(entry);
    }
    ColumnModel columns = new ColumnModel();
    PlaylistTableModel model = new PlaylistTableModel(new Playlist(), columns);
    model.addRows(entries);
    int title = ColumnType.TITLE.ordinal();
    int track = ColumnType.TRACK.ordinal();

    model.sortRows(new TrackComparator());
    assertEquals("1", model.getValueAt(0, track));
    assertEquals(" Song 3", model.getValueAt(2, title));
    assertEquals("00:05 ", model.getValueAt(0, ColumnType.DURATION.ordinal()));

    model.applySearch(entry -> ((PlaylistEntry) entry).getTag().getArtist().equals("Band"));
    assertEquals(2, model.getRowCount());
    assertEquals(" Song 3", model.getValueAt(1, title));

    model.applySearch(SearchFilter.acceptAll());
    assertEquals(3, model.getRowCount());
    assertEquals("Time", model.getColumnName(ColumnType.DURATION.ordinal()));
  }
}
