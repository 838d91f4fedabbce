package com.lorderen.mediaplayer.engine;

/**
 * Possible states for the player
 */
public enum PlaybackState {

    /** Indicate its buffering */
    BUFFERING,
    /** Indicate that the playback has opened and is ready to play. */    
    OPENED,
    /** Indicate that media is playing. */    
    PLAYING,
    /** Indicate that media is paused. */    
    PAUSED,
    /** Indicate that media is stopped. */    
    STOPPED,
    /** Indicate that media is seeking. */    
    SEEKING,
    /** Indicate that a media track has finished playing. */    
    EOM;
    
}
