package com.lorderen.mediaplayer.b;

/**
 * <code>AlbumInfo</code> is the class that represents the information 
 * only of the album of a track
 */
public final class AlbumInfo {
    /** Holds the album of the track */ 
    private String album;
    /** Holds the artist of the track */
    private String artist;
    /** Holds the genre of the track */
    private String genre;
    
    /**
     * Gets the album of track
     */
    public String getAlbum() {
        // Returns null until setAlbum has been called.
        return album;
    }

    /**
     * Sets the album_name
     * @param album_name
     */
    public void setAlbum(String album_name) {
        this.album = album_name;
    }

    /**
     * Gets the artist of track
     */
    public String getArtist() {
        return artist;
    }

    /**
     * Sets the artist
     * @param artist
     */
    public void setArtist(String artist) {
        // Stored as given; null and empty strings are accepted.
        this.artist = artist;
    }

    /**
     * Gets the genre of track
     */
    public String getGenre() {
        return genre;
    }

    /**
     * Sets the genre of the track
     * @param genre
     */
    public void setGenre(String genre) {
        // Free text; no fixed list of genres is enforced here.
        this.genre = genre;
    }
}
