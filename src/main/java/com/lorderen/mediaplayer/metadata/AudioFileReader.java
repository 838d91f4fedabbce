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
   * Opens an audio stream from @url, reads tag info and returns the fields in a subclass of AudioMetadata,
   * or null if no reader accepts the stream.
   */
  private static AudioMetadata openUrl(URL url) {

    // Try flac files
    AudioMetadata info = new FlacReader();
    // Readers are tried in order: FLAC, MP4, WAV, then generic. The first whose readUrl returns
    // without throwing is kept. UnsupportedAudioFileException just moves on, and IOException is
    // logged at debug first.
    try {
      info.readUrl(url);
    } catch (UnsupportedAudioFileException e) {
      info = null;
    } catch (IOException e) {
      info = null;
      LOG.debug(e.getMessage(), e);
    }

    // Try m4a files
    if (info == null) {
      info = new Mp4Reader();
      try {
        info.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        info = null;
      } catch (IOException e) {
        info = null;
        LOG.debug(e.getMessage(), e);
      }
    }

    // Try wav files
    if (info == null) {
      info = new WavReader();
      try {
        info.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        info = null;
      } catch (IOException e) {
        info = null;
        LOG.debug(e.getMessage(), e);
      }
    }

    // Fall back to the generic reader
    if (info == null) {
      info = new AudioFileInfo();
      try {
        info.readUrl(url);
      } catch (UnsupportedAudioFileException e) {
        info = null;
      } catch (IOException e) {
        info = null;
        LOG.debug(e.getMessage(), e);
      }
    }
    // Null when even the generic reader fails.
    return info;
  }

  public final AudioMetadata read(String source) {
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
  private static AudioMetadata openFile(File file) {

    // This object is returned even when reading fails, so callers get default field values rather
    // than null. The checked exceptions of readFile are caught below.
    AudioMetadata info = new AudioFileInfo();
    try {
      info.readFile(file);
    } catch (UnsupportedAudioFileException e) {
      LOG.debug(e.getMessage(), e);
    } catch (IOException e) {
      LOG.debug(e.getMessage(), e);
    }
    return info;
  }
}
