package org.musicbrainz.ws.model;

/** Stand-in for the MusicBrainz web service model (not served): an artist. */
public class Artist {

    private final String name;

    public Artist(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }
}
