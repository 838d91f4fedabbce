package com.lorderen.mediaplayer.playlist;

/**
 * How the playlist goes on when a track ends.
 */
public enum RepeatMode {
	REPEAT_ALL, REPEAT_NONE, REPEAT_ONE, SHUFFLE
}
