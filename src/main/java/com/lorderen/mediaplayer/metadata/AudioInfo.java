package com.lorderen.mediaplayer.metadata;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Base of the readers that take their fields from a stream (readUrl). A local file is read
 * through its file: URL; AudioFileInfo overrides both methods with its jAudioTagger reading.
 */
public abstract class AudioInfo extends AudioMetadata {

  @Override
  public void readFile(File file) throws IOException, UnsupportedAudioFileException {
    size = file.length();
    readUrl(file.toURI().toURL());
  }

  /**
   * The source's file format as Java Sound reads it from a buffered stream: its readers mark and
   * reset, which a raw http stream allows only for a few bytes.
   */
  static AudioFileFormat fileFormat(URL url) throws IOException, UnsupportedAudioFileException {
    try (InputStream in = new BufferedInputStream(url.openStream())) {
      return AudioSystem.getAudioFileFormat(in);
    }
  }

  @Override
  public String getFormatName() {
    return getFormat();
  }
}
