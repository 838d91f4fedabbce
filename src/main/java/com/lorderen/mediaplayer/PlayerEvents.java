package com.lorderen.mediaplayer;

/**
 * The player's own events. PlayerGUI hears the engine (PlayerListener), the playlist
 * (PlaylistObserver), the progress slider (SliderListener) and the preferences
 * (EffectsListener); every callback it overrides is declared there, so this type adds none.
 */
public interface PlayerEvents {
}
