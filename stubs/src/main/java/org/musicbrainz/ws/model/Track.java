package org.musicbrainz.ws.model;

/** Stand-in for the MusicBrainz web service model (not served): a track of a release. */
public class Track {

    private final String title;
    private final long durationInMillis;

    public Track(String title, long durationInMillis) {
	this.title = title;
	this.durationInMillis = durationInMillis;
    }

    public String getTitle() {
	return title;
    }

    public long getDurationInMillis() {
	return durationInMillis;
    }
}
