package com.lorderen.mediaplayer.cdripper;

/**
 * What a MusicBrainz release lookup brings along with the release (the web service's "inc").
 */
public enum SearchFilter {
    /** The artists and the track titles. */
    All("artists+recordings");

    final String include;

    SearchFilter(String include) {
	this.include = include;
    }
}
