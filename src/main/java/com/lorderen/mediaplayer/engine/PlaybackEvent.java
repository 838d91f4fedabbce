package com.lorderen.mediaplayer.engine;

import com.lorderen.mediaplayer.spectrum.BinSampler;
import com.lorderen.mediaplayer.spectrum.FFT;
import com.lorderen.mediaplayer.spectrum.SpectrumBin;

import java.util.Map;

/**
 * The class <code>PlaybackEvent</code> is an abstract representation of the 
 * current state of the track being played
 */
public class PlaybackEvent implements BinSampler {

    /** Holds the value of the position being played */
    private long position;
    /** HashMap holding the properties and values of the current media */
    private Map properties;

    /**
     * Returns the value of the position being played, in milliseconds played since the track
     * was opened or last sought (PlayerGUI adds the seek point of its slider).
     */
    public final long getTimeMillis() {
        return position;
    }
    
    /**
     * Returns a HashMap holding the properties and values of the current media
     */  
    public final Map getMetadata() {
        return properties;
    }
    
    /**
     * Set a HashMap holding the properties and values of the current media
     */    
    public final void setProperties(final Map eProperties) {
        properties = eProperties;
    }
    
    /**
    * Constructor for the class. 
    * @param media The held media
    * @param state The state of the player 
    * @param position The position being played of the current track
    * @param properties A HashMap holding the properties and values of the media
    */
    public PlaybackEvent(final MixerManager media,
    final PlaybackState state,
    final long position,
    final Map properties) {
        // Only position and properties are kept; the media and state arguments are not stored.
        this.position = position;
        this.properties = properties;
    }
    
    /**
     * Leaves position at 0 and properties null until setProperties is called.
     */
    public PlaybackEvent() {
    }
    
    /**
     * Splits the samples into <code>pointCount</code> evenly spaced points, each
     * holding the previous and the current sample value.
     */
    @Override
    public SpectrumBin[] sample(final int pointCount, final FFT transform, float sampleRate) {
        
        int count = transform.getHalfSize();
        int width = (int) ((double) count / pointCount);
        float[] out = transform.frequencies(sampleRate);
        
        float prev = 0;
        
        SpectrumBin[] points = new SpectrumBin[pointCount];
        
        // Because width is count / pointCount rounded down, pointCount * width never exceeds
        // count, so all pointCount entries get filled. For example, count 1000 and pointCount 3
        // give width 333 and indices 333, 666 and 999.
        for (int i = 0, sampIndex = width; sampIndex <= count && i < pointCount; ++i, sampIndex += width) {
            // Each point is tagged with the end index of its slice but reads the sample at the
            // slice start. prev carries that value on to the next point, so the first point's
            // previous value is 0.
            points[i] = new SpectrumBin(sampIndex, prev, out[sampIndex - width]);
            prev = out[sampIndex - width];
        }
        
        return points;
    }
}
