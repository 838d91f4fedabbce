package com.lorderen.mediaplayer.b;

/**
 * <code>TitleInfo</code> is the class that represents the information
 * only of the title of a track
 */
public final class TitleInfo {
    /** Holds the title of the track */
    private String title;

    /**
     * Gets the title of track
     */
    public String getTitle() {
        // Returns null until setTitle is called; the value is stored as given.
        return title;
    }

    /**
     * Sets the title of the track
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }   
}
