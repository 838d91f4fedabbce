package com.lorderen.mediaplayer.b;

/**
 * <code>FullTrackInfo</code> is the class that represents the information 
 * of title, artist, album and year of a track
 */
public final class FullTrackInfo {
    /** Holds the title of the track */
    private String title;
    /** Holds the artist of the track */
    private String artist;
    /** Holds the album of the track */
    private String album;
    /** Holds the year of track */
    private String year;

    /**
     * Gets the title of track
     */
    public String getTitle() {
        // Returns null until setTitle has been called.
        return title;
    }
    /**
     * Sets the title of the track
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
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
        this.artist = artist;
    }
    /**
     * Gets the album of track
     */
    public String getAlbum() {
        return album;
    }
    /**
     * Sets the album_name
     * @param album_name
     */
    public void setAlbum(String album_name) {
        // Stored as given with no check; the parameter name differs from the field it sets.
        this.album = album_name;
    }
    /**
     * Gets the year of track
     */
    public String getYear() {
        // The year is a String, so any text is accepted and no numeric range is checked.
        return year;
    }
    /**
     * Sets the year
     * @param year
     */
    public void setYear(String year) {
        // Stored as given; null, empty or non-numeric values are all kept.
        this.year = year;
    }    
}
