package com.lorderen.mediaplayer.playlist;

import com.lorderen.mediaplayer.search.SearchCriteria;
import com.lorderen.mediaplayer.search.SearchFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The player's list of entries. Indices (size, get, getIndex, select, move) count the entries the
 * current filter shows; the filter hides entries without removing them. One entry is selected:
 * next and previous move the selection by the repeat mode.
 */
public final class Playlist {

  /** Every entry, in playlist order. */
  final List<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
  /** The entries the filter shows, in playlist order. */
  private final List<PlaylistEntry> shown = new ArrayList<PlaylistEntry>();
  /** The shown entries in shuffled order, for SHUFFLE. */
  private final List<PlaylistEntry> shuffled = new ArrayList<PlaylistEntry>();
  private final List<PlaylistObserver> observers = new ArrayList<PlaylistObserver>();

  private SearchCriteria criteria = SearchFilter.acceptAll();
  private RepeatMode repeatMode = RepeatMode.REPEAT_ALL;
  private PlaylistEntry selected;

  public void addObserver(PlaylistObserver observer) {
    observers.add(observer);
  }

  public int size() {
    return shown.size();
  }

  public boolean isEmpty() {
    return shown.isEmpty();
  }

  public PlaylistEntry get(int index) {
    return shown.get(index);
  }

  /** Index of the selected entry, -1 when none is selected or the filter hides it. */
  public int getIndex() {
    return shown.indexOf(selected);
  }

  /** The selected entry if the filter shows it, else null. */
  public PlaylistEntry getSelectedEntry() {
    return getIndex() == -1 ? null : selected;
  }

  public void select(int index) {
    selected = shown.get(index);
    for (PlaylistObserver observer : observers) {
      observer.onTrackChanged();
    }
  }

  public void selectFirst() {
    if (!shown.isEmpty()) {
      select(0);
    }
  }

  /**
   * Selects the next entry. REPEAT_NONE stops at the last entry; REPEAT_ALL and REPEAT_ONE wrap to
   * the first (the player itself replays the entry in REPEAT_ONE when it ends); SHUFFLE follows a
   * shuffled order of the shown entries, wrapping. With nothing selected the first is selected.
   */
  public void next() {
    step(1);
  }

  /** Selects the previous entry, as next does backwards. */
  public void previous() {
    step(-1);
  }

  private void step(int direction) {
    if (shown.isEmpty()) {
      return;
    }
    List<PlaylistEntry> order = repeatMode == RepeatMode.SHUFFLE ? shuffled : shown;
    int position = order.indexOf(selected);
    int size = order.size();
    if (position == -1) {
      position = 0;
    } else if (repeatMode == RepeatMode.REPEAT_NONE) {
      position = Math.max(0, Math.min(size - 1, position + direction));
    } else {
      position = (position + direction + size) % size;
    }
    select(shown.indexOf(order.get(position)));
  }

  /** Shuffles the play order again and, when nothing is selected, selects its first entry. */
  public void rebuild() {
    Collections.shuffle(shuffled);
    if (getIndex() == -1) {
      step(0);
    }
  }

  public RepeatMode getRepeatMode() {
    return repeatMode;
  }

  public void setRepeatMode(RepeatMode mode) {
    repeatMode = mode;
    Collections.shuffle(shuffled);
    for (PlaylistObserver observer : observers) {
      observer.updatePlayModeIcon();
    }
  }

  public void add(PlaylistEntry entry) {
    entries.add(entry);
    update();
  }

  public void addAll(List newEntries) {
    entries.addAll(newEntries);
    update();
  }

  /** Replaces every entry; the selection is kept only if the entry is among the new ones. */
  public void setEntries(Collection newEntries) {
    entries.clear();
    entries.addAll(newEntries);
    update();
  }

  public void clear() {
    entries.clear();
    selected = null;
    update();
  }

  /** Removes the entries, those the filter hides included; the filter stays. */
  public void removeAll(Collection removed) {
    entries.removeAll(removed);
    update();
  }

  /** Shows only the entries the criteria match; SearchFilter.acceptAll() shows them all. */
  public void filter(SearchCriteria newCriteria) {
    criteria = newCriteria;
    update();
  }

  public void sort(Comparator comparator) {
    Collections.sort(entries, comparator);
    update();
  }

  /** Moves the shown entry at fromIndex to toIndex. */
  public void move(int fromIndex, int toIndex) {
    PlaylistEntry entry = shown.get(fromIndex);
    PlaylistEntry target = shown.get(toIndex);
    entries.remove(entry);
    entries.add(entries.indexOf(target) + (fromIndex < toIndex ? 1 : 0), entry);
    update();
  }

  /** Refills the shown and shuffled lists and tells the observers whether entries remain. */
  private void update() {
    shown.clear();
    for (PlaylistEntry entry : entries) {
      if (criteria.matches(entry)) {
        shown.add(entry);
      }
    }
    shuffled.retainAll(new HashSet<PlaylistEntry>(shown));
    Set<PlaylistEntry> inOrder = new HashSet<PlaylistEntry>(shuffled);
    for (PlaylistEntry entry : shown) {
      if (!inOrder.contains(entry)) {
        shuffled.add((int) (Math.random() * (shuffled.size() + 1)), entry);
      }
    }
    for (PlaylistObserver observer : observers) {
      if (shown.isEmpty()) {
        observer.onPlaylistEmpty();
      } else {
        observer.onPlaylistNotEmpty();
      }
    }
  }
}
