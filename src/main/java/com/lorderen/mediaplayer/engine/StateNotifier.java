package com.lorderen.mediaplayer.engine;

import java.util.Map;

/**
 * Class that notifies <code>PlayerListeners</code> about state changes in 
 * player.
 */
public final class StateNotifier extends Thread {

    /** Holds the MixerManager object. */
    private MixerManager media;
    /** The state of the player */
    private PlaybackState state;
    /** The position being played of the current track */
    private long position;
    /** HashMap holding the properties and values of the media */
    private Map properties;
    /** Listens to changes in playback states */
    private PlayerListener listener;

    /** 
     * Constructor for the class.
     * @param media The held media
     * @param state The state of the player
     * @param position The position being played of the current track
     * @param properties A HashMap holding the properties and values of the media
     * @param listener Listens to changes in playback states
     */
    public StateNotifier(
    final MixerManager  media,
    final PlaybackState state,
    final long position,
    final Map properties,
    final PlayerListener listener) {
        // Values are captured here, so the listener sees them as they were when this notifier was
        // built, not when the thread runs.
        this.media      = media;
        this.state      = state;
        this.position   = position;
        this.properties = properties;
        this.listener   = listener;
    }
    
    /**
     * If the listener is not null, based on the state of the player, executes
     * the appropriate function for the listener
     */
    public final void run() {
        // With no listener, the thread ends without any callback.
        if (listener == null) return;

        // The callback runs on this thread, not on the one that created the notifier. SEEKING has
        // no case, so no callback fires for it.
        switch(state) {
            case BUFFERING: 
                listener.onBuffering();
                break;
            case OPENED: 
                listener.onTrackLoaded();
                break;
            case EOM: 
                listener.onTrackEnded();
                break;
            case PLAYING: 
                listener.onPlaybackStarted();
                break;
            case PAUSED: 
                listener.onPaused();
                break;
            case STOPPED: 
                listener.onPlaybackStopped();
                break;
        }
    }
}
