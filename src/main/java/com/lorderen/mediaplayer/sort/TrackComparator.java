package com.lorderen.mediaplayer.sort;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.AppUtils;

import java.util.Comparator;

// Class to compare 2 tracks number - Used to sort the playlist by track number
public final class TrackComparator implements Comparator {
    /**
     * All instances are equal to each other, so they share one fixed hash code to keep equals and
     * hashCode consistent.
     */
    @Override
    public final int hashCode() {
        return "TrackComparator".hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || !(obj instanceof TrackComparator)) {
            return false;
        } else {
            return true;
        }
    }

    // Returns -1, 0 or 1 in order to sort the passed playlist entries according to the track number
    @Override
    public final int compare(Object o1, Object o2) {
        // The comparator is raw, so any element that is not a PlaylistEntry fails here with
        // ClassCastException.
        PlaylistEntry p1 = (PlaylistEntry) o1;
        PlaylistEntry p2 = (PlaylistEntry) o2;

        // An entry whose info cannot be read, as an unreachable stream, has no track number.
        String track1 = p1.getInfo() == null ? "" : p1.getInfo().getTrackNumber();
        String track2 = p2.getInfo() == null ? "" : p2.getInfo().getTrackNumber();

        // A missing or empty track number counts as -1, so such entries sort before tracks
        // numbered 0 and up.
        int t1 = -1;
        int t2 = -1;

        if (!AppUtils.isNullOrEmpty(track1) && track1.matches("\\d+")) {
            // Track text that is not a plain integer, such as "A1", counts as -1 too
            // (getTrackNumber has cut "3/12" to "3").
            t1 = Integer.parseInt(track1);
        }
        if (!AppUtils.isNullOrEmpty(track2) && track2.matches("\\d+")) {
            t2 = Integer.parseInt(track2);
        }

        if (t1 < t2) {
            return -1;
        } else if (t1 == t2) {
            return 0;
        } else {
            return 1;
        }
    }

}
