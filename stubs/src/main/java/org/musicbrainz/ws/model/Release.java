package org.musicbrainz.ws.model;

import java.util.List;

/** Stand-in for the MusicBrainz web service model (not served): a release and its tracks. */
public class Release {

    private final String id;
    private final String title;
    private final Artist artist;
    private final List<Track> tracks;

    public Release(String id, String title, Artist artist, List<Track> tracks) {
	this.id = id;
	this.title = title;
	this.artist = artist;
	this.tracks = tracks;
    }

    /** The MusicBrainz id (a UUID). */
    public String getId() {
	return id;
    }

    public String getTitle() {
	return title;
    }

    public Artist getArtist() {
	return artist;
    }

    public List<Track> getTracks() {
	return tracks;
    }
}
