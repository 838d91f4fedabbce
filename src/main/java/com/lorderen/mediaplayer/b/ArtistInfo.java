package com.lorderen.mediaplayer.b;

/**
 * <code>ArtistInfo</code> is the class that represents the information 
 * of a artist
 */
public final class ArtistInfo {
    /** Holds the name of the artist */
    private String name;
    /** Holds the url of artist */
    private String url;
    /** Holds the country of artist */
    private String country;
       
    /**
     * Gets the name of artist
     */
    public String getName() {
        // Returns null until setName has been called.
        return name;
    }
    /**
     * Sets the name of the artist
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Gets the url of artist
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url of the artist
     * @param url
     */
    public void setUrl(String url) {
        // Kept as a plain string; nothing here parses or checks it as a URL.
        this.url = url;
    }
    /**
     * Gets the country of artist
     */
    public String getCountry() {
        return country;
    }
    /**
     * Sets the country of the artist
     * @param country
     */
    public void setCountry(String country) {
        // Stored as given; null and empty strings are accepted.
        this.country = country;
    } 
   
}
