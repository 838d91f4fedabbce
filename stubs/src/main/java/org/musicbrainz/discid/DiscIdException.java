package org.musicbrainz.discid;

/** Stand-in for the disc id library's error (no disc, unreadable disc). */
public class DiscIdException extends Exception {

    private static final long serialVersionUID = 1L;

    public DiscIdException(String message) {
	super(message);
    }
}
