package com.lorderen.mediaplayer.a;

/**
 * The <code>PlaybackListener</code> listens to changes in playback states.
 */
public interface PlaybackListener {
 
    /** 
     * Called when the playback has opened and is ready to play. 
     */
    void onOpened(); 
    
    /** 
     * Called when media is playing. 
     */
    void onPlaying(); 
    
    /**
     * Called when media is paused. 
     */
    void onPaused(); 
 
    /**
     * Called with a snapshot of the current playback status. 
     * @param snapshot A representation of the state of the Media object 
     */
    void onSnapshot(TrackSnapshot snapshot);
    
    /** 
     * Called when the current track being played has finished playing 
     */
    void onEndOfMedia(); 
    
    /**
     * Called when media is stopped. 
     */
    void onStopped(); 
    
    /**
     * Called when media is buffering.
     */
    void onBuffering();
}
