package com.lorderen.mediaplayer.metadata;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Base of the readers that take their fields from a stream (readUrl). A local file is read
 * through its file: URL; AudioFileInfo overrides both methods with its jAudioTagger reading.
 */
public abstract class AudioInfo extends AudioFileInfo2 {

  @Override
  public void readFile(File file) throws IOException, UnsupportedAudioFileException {
    size = file.length();
    readUrl(file.toURI().toURL());
  }

  @Override
  public String getFormatName() {
    return getFormat();
  }
}
