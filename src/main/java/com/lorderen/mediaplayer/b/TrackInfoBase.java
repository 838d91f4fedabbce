package com.lorderen.mediaplayer.b;

/**
 * <code>TrackInfoBase</code> is the class that represents the information 
 * of title, artist and album of a track
 */
public class TrackInfoBase {
    
    /**
     * Gets the title of track
     */
    public final String getTitle() {
        // Always returns null, and because the method is final, subclasses cannot change that. The
        // same holds for the artist and album getters.
        return null;
    }
    
    /**
     * Gets the artist of track
     */
    public final String getArtist() {
        return null;
    }

    /**
     * Gets the album of track
     */
    public final String getAlbum() {
        return null;
    }    
}
