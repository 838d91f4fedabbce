package com.lorderen.mediaplayer.dsp.codec.info;

import javax.sound.sampled.AudioFormat;

/**
 * What the engine learnt of the media it opened: the format as read from the source.
 */
public final class MediaInfo {

    private final AudioFormat format;

    public MediaInfo(AudioFormat format) {
        this.format = format;
    }

    public AudioFormat getFormat() {
        return this.format;
    }
}
