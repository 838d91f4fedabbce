/*
 * Checks Playlist's play order and filtering on small lists of local entries named t0, t1 and so
 * on. Shuffle must visit each entry once before repeating. A filter changes the visible list,
 * while selection and moves keep working on the underlying entries.
 */
package com.lorderen.mediaplayer.playlist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PlaylistTest {

  private static Playlist playlist(int size) {
    Playlist playlist = new Playlist();
    for (int i = 0; i < size; i++) {
      playlist.add(new PlaylistEntry("t" + i, "/music/t" + i + ".wav", -1, true));
    }
    return playlist;
  }

  @Test
  void shufflePlaysEveryEntryOnceAndPreviousGoesBack() {
    Playlist playlist = playlist(5);
    playlist.setRepeatMode(RepeatMode.SHUFFLE);
    // Nothing is current before rebuild, so getIndex gives -1.
    assertEquals(-1, playlist.getIndex());
    playlist.rebuild();

    List<Integer> played = new ArrayList<Integer>();
    for (int i = 0; i < 5; i++) {
      played.add(playlist.getIndex());
      // Five next calls over five entries wrap back to the first shuffled index.
      playlist.next();
    }
    assertEquals(Set.of(0, 1, 2, 3, 4), new HashSet<Integer>(played));
    assertEquals(played.get(0), playlist.getIndex());
    playlist.previous();
    // previous from the first entry returns to the last one played, not to a new random one.
    assertEquals(played.get(4), playlist.getIndex());
  }

  @Test
  void filterHidesEntriesAndTheSelectionFollowsItsEntry() {
    Playlist playlist = playlist(4);
    playlist.select(3);
    playlist.filter(entry -> !((PlaylistEntry) entry).getName().equals("t1"));
    assertEquals(3, playlist.size());
    // With t1 hidden, t3 shifts from index 3 to 2 and stays selected.
    assertEquals(2, playlist.getIndex());
    playlist.move(2, 0);
    assertEquals("t3", playlist.get(0).getName());
    playlist.filter(com.lorderen.mediaplayer.search.SearchFilter.acceptAll());
    // The move put t3 first in the whole list, and the hidden t1 kept its place after t0.
    assertEquals(List.of("t3", "t0", "t1", "t2"),
        List.of(playlist.get(0).getName(), playlist.get(1).getName(), playlist.get(2).getName(),
            playlist.get(3).getName()));
  }
}
