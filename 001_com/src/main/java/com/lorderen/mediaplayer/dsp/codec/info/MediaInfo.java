package com.lorderen.mediaplayer.dsp.codec.info;

import java.util.Map;

import javax.sound.sampled.AudioFormat;

/**
 * What the engine learnt of the media it opened: the format as read from the source, the
 * duration in milliseconds (-1 when unknown) and the properties its reader gave (tags, bit
 * rate...).
 */
public final class MediaInfo {

    private final AudioFormat format;
    private final long duration;
    private final Map properties;

    public MediaInfo(AudioFormat format, long duration, Map properties) {
        this.format = format;
        this.duration = duration;
        this.properties = properties;
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    public long getDuration() {
        return this.duration;
    }

    public Map getProperties() {
        return this.properties;
    }
}
