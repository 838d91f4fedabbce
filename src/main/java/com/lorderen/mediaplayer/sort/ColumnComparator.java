package com.lorderen.mediaplayer.sort;

import com.lorderen.mediaplayer.metadata.AudioMetadata;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.ui.table.ColumnType;

import java.util.Comparator;

/**
 * Compares two playlist entries by a column other than the track number: the duration column by
 * length, the others by the text their cells show, ignoring case.
 */
final class ColumnComparator implements Comparator {

    private final ColumnType type;

    ColumnComparator(ColumnType type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        PlaylistEntry p1 = (PlaylistEntry) o1;
        PlaylistEntry p2 = (PlaylistEntry) o2;
        if (type == ColumnType.DURATION) {
            return Long.compare(p1.getLength(), p2.getLength());
        }
        return String.CASE_INSENSITIVE_ORDER.compare(text(p1), text(p2));
    }

    private String text(PlaylistEntry entry) {
        AudioMetadata tag = entry.getInfo();
        if (tag == null) {
            return type == ColumnType.TITLE ? entry.getName() : "";
        }
        switch (type) {
            case ARTIST:
                return tag.getArtist();
            case ALBUM:
                return tag.getAlbum();
            case GENRE:
                return tag.getGenre();
            default:
                return entry.getTitle();
        }
    }
}
