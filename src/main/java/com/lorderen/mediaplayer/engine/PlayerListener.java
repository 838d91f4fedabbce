package com.lorderen.mediaplayer.engine;

/**
 * The <code>PlayerListener</code> listens to changes in playback states.
 */
public interface PlayerListener {
 
    /** 
     * Called when the playback has opened and is ready to play. 
     */
    void onTrackLoaded(); 
    
    /** 
     * Called when media is playing. 
     */
    void onPlaybackStarted(); 
    
    /**
     * Called when media is paused.
     */
    void onPaused();
 
    /**
     * Called with a snapshot of the current playback status. 
     * @param event A representation of the state of the MixerManager object 
     */
    void onPlaybackProgress(PlaybackEvent event);
    
    /** 
     * Called when the current track being played has finished playing 
     */
    void onTrackEnded(); 
    
    /**
     * Called when media is stopped. 
     */
    void onPlaybackStopped(); 
    
    /**
     * Called when media is buffering.
     */
    void onBuffering();
}
