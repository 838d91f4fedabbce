package com.lorderen.mediaplayer.b;

/**
 * <code>TrackLink</code> is the class that represents the links of a track
 * and its information
 */
public final class TrackLink {
    /** Holds the link name */
    private String name;
    /** Holds the url from the link */
    private String url;
    /** Holds the format type from the link*/
    private String format;
    
    /**
     * Gets the link name
     */
    public String getName() {
        // Returns null until setName has been called.
        return name;
    }

    /**
     * Sets the name of link
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the url from the link
     */
    public String getUrl() {
        // Kept as a plain string; nothing here parses or checks it as a URL.
        return url;
    }

    /**
     * Sets the url from the link
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets the format of downloading link
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the format of downloading link
     * @param format_type
     */
    public void setFormat(String format_type) {
        // Stored as given; any text or null is accepted as the format.
        this.format = format_type;
    }      
}
