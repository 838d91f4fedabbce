package com.lorderen.mediaplayer.metadata;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.UnsupportedAudioFileException;

import org.jaudiotagger.tag.datatype.Artwork;

/**
 * Base class for readers that extract stream properties and tag info from audio sources.
 */
public abstract class AudioMetadata {

  /**
   * String fields stay null until a reader sets them. The tag getters below turn null into an
   * empty string, while getEncodingType and getFormat pass null through.
   */
  protected String     encodingType = null;
  protected String     format       = null;
  protected String     channelMode  = null;
  protected String     codecName    = null;
  protected String     trackNumber  = null;
  protected String     comment      = null;
  protected String     album        = null;
  protected String     title        = null;
  protected String     year         = null;
  protected String     genre        = null;
  protected String     copyright    = null;
  protected String     author       = null;
  protected String     bitrate      = null;
  protected Artwork    coverArt     = null;
  /**
   * Numeric fields start at -1, and that is what their getters return when no reader has set them.
   */
  protected int        channels     = -1;
  protected int        sampleRate   = -1;
  protected long       duration     = -1;
  protected long       size         = -1;
  protected long       bitrateKbps  = -1;

  public abstract void readUrl(URL url) throws IOException, UnsupportedAudioFileException;

  public abstract void readFile(File file) throws IOException, UnsupportedAudioFileException;
  public abstract String getFormatName();

  /**
   * Returns a string representation of the encoding type
   *
   * @return encoding string with whitespace trimmed, or null if not set
   */
  public final String getEncodingType() {
    if (encodingType == null) {
      return null;
    }
    return encodingType.trim();
  }

  /**
   * Returns a string representation of the format of the audio file.
   *
   * @return format string with whitespace trimmed, or null if not set
   */
  public final String getFormat() {
    if (format == null) {
      return null;
    }
    return format.trim();
  }
  /**
   * Returns the sample rate
   */
  public final int getSampleRate() {
    return sampleRate;
  }

  public final int getSampleRateHz() {
    return sampleRate;
  }

  /**
   * Returns codec name
   */
  public final String getCodecName() {
    return codecName;
  }

  /**
   * Returns duration of sound
   */
  public final long getDuration() {
    return duration;
  }

  /**
   * Returns the audio channel setup as a string
   */
  public final String getChannelMode() {
    return channelMode;
  }

  /**
   * Returns the number of channels for given song (1 = mono, 2 = stereo/dual,
   * otherwise the channel mode parsed as a number)
   */
  public final int getChannels() {
    // Matching is by substring on the mode text. A mode without Stereo, Dual or Mono must be a
    // plain integer string, or parseInt throws NumberFormatException. The result is also stored
    // back into channels.
    // Without a mode, the channel count a reader stored is returned.
    if (channelMode == null) {
      return channels;
    }
    if (channelMode.contains("Stereo")) {
      channels = 2;
    } else if (channelMode.contains("Joint Stereo")) {
      channels = 2;
    } else if (channelMode.contains("Dual")) {
      channels = 2;
    } else if (channelMode.contains("Mono")) {
      channels = 1;
    } else {
      channels = Integer.parseInt(channelMode);
    }
    return channels;
  }

  /**
   * Returns song size
   */
  public final long getFileSize() {
    return size;
  }

  /**
   * Returns the bitrate in Kbps
   */
  public final long getBitrate() {
    return bitrateKbps;
  }

  public final String getTitle() {
    if (title == null) {
      return "";
    }
    return title.trim();
  }

  public final String getArtist() {
    if (author == null) {
      return "";
    }
    return author.trim();
  }

  public final String getYear() {
    if (year == null) {
      return "";
    }
    return year.trim();
  }

  public final String getGenre() {
    if (genre == null) {
      return "";
    }
    return genre.trim();
  }

  /**
   * Returns the track number, dropping any "/total" suffix.
   */
  public final String getTrackNumber() {
    if (trackNumber != null) {
      if (trackNumber.contains("/")) {
        // This cuts the stored field itself, so "3/12" becomes "3" for this call and every later
        // call.
        trackNumber = trackNumber.substring(0, trackNumber.indexOf("/"));
      }
    }
    if (trackNumber == null) {
      return "";
    }
    return trackNumber.trim();
  }

  public final String getAlbum() {
    if (album == null) {
      return "";
    }
    return album.trim();
  }

  public final String getComment() {
    if (comment == null) {
      return "";
    }
    return comment.trim();
  }

  public final String getCopyright() {
    if (copyright == null) {
      return "";
    }
    return copyright.trim();
  }

  public final Artwork getArtwork() {
    return coverArt;
  }
}
