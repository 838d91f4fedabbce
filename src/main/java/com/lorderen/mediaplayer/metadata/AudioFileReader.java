package com.lorderen.mediaplayer.metadata;

import com.lorderen.mediaplayer.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.sound.sampled.UnsupportedAudioFileException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AudioFileReader reads tag info from encoded sound files.
 */
public class AudioFileReader {
  private static Logger LOG = LoggerFactory.getLogger(AudioFileReader.class);

  private static final AudioFileReader INSTANCE = new AudioFileReader();

  /**
   * Get the shared instance of this class
   */
  public static AudioFileReader getInstance() {

    return INSTANCE;
  }

  /**
   * Opens an audio stream from @url, reads tag info and returns the fields in a subclass of AudioFileInfo2,
   * or null if no reader accepts the stream.
   */
  private static AudioFileInfo2 openUrl(URL url) {

    // Try flac files
    AudioFileInfo2 afi = new FlacReader();
    // Readers are tried in order: FLAC, MP4, WAV, then generic. The first whose readUrl returns
    // without throwing is kept. UnsupportedAudioFileException just moves on, and IOException is
    // logged at debug first.
    try {
      afi.readUrl(url);
    } catch (UnsupportedAudioFileException e) {
      afi = null;
    } catch (IOException e) {
      afi = null;
      LOG.debug(e.getMessage(), e);
    }

    // Try m4a files
    if (afi == null) {
      afi = new Mp4Reader();
      try {
        afi.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        afi = null;
      } catch (IOException e) {
        afi = null;
        LOG.debug(e.getMessage(), e);
      }
    }

    // Try wav files
    if (afi == null) {
      afi = new WavReader();
      try {
        afi.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        afi = null;
      } catch (IOException e) {
        afi = null;
        LOG.debug(e.getMessage(), e);
      }
    }

    // Fall back to the generic reader
    if (afi == null) {
      afi = new AudioFileInfo();
      try {
        afi.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        afi = null;
      } catch (IOException e) {
        afi = null;
        LOG.debug(e.getMessage(), e);
      }
    }
    // Null when even the generic reader fails.
    return afi;
  }

  public final AudioFileInfo2 read(String source) {
    // Sources with a URL scheme go through the reader chain, and anything else is opened as a
    // local file. A malformed URL yields null.
    if (AppUtils.hasUrlScheme(source)) {
      try {
        return openUrl(new URL(source));
      } catch (MalformedURLException e) {
        LOG.debug(e.getMessage(), e);
      }
      return null;
    }
    return openFile(new File(source));
  }

  /**
   * Opens an audio file, reads tag info and returns the fields in an AudioFileInfo object.
   *
   * @return AudioFileInfo
   */
  private static AudioFileInfo2 openFile(File file) {

    // This object is returned even when reading fails, so callers get default field values rather
    // than null. The checked exceptions of readFile are caught below.
    AudioFileInfo2 afi = new AudioFileInfo();
    try {
      afi.readFile(file);
    } catch (UnsupportedAudioFileException e) {
      LOG.debug(e.getMessage(), e);
    } catch (IOException e) {
      LOG.debug(e.getMessage(), e);
    }
    return afi;
  }
}
