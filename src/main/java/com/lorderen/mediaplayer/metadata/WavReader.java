/*
 * Fills the AudioInfo fields from the AudioFileFormat that fileFormat(url) returns for a WAVE
 * source: encoding type, encoding with sample size, channels, sample rate, a bitrate worked out
 * from the PCM figures, and the duration when the frame count is known.
 */
package com.lorderen.mediaplayer.metadata;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads the stream properties of a WAVE source through Java Sound. Anything else is
 * UnsupportedAudioFileException.
 */
public final class WavReader extends AudioInfo {

  @Override
  public void readUrl(URL url) throws IOException, UnsupportedAudioFileException {
    AudioFileFormat fileFormat = fileFormat(url);
    // The check runs before any field is set, so a source that is not WAVE leaves every field as
    // it was.
    if (fileFormat.getType() != AudioFileFormat.Type.WAVE) {
      throw new UnsupportedAudioFileException("Not a WAVE stream: " + url);
    }
    AudioFormat audioFormat = fileFormat.getFormat();
    encodingType = fileFormat.getType().toString();
    format = audioFormat.getEncoding() + " " + audioFormat.getSampleSizeInBits() + " bits";
    channels = audioFormat.getChannels();
    channelMode = String.valueOf(channels);
    sampleRate = (int) audioFormat.getSampleRate();
    // Uncompressed bitrate, e.g. 16 bits × 44100 Hz × 2 channels / 1000 = 1411.2, rounded to 1411
    // kbps.
    bitrateKbps = Math.round(audioFormat.getSampleSizeInBits() * audioFormat.getSampleRate()
        * channels / 1000);
    // Seconds, rounded down, like the track length jAudioTagger gives for files.
    if (fileFormat.getFrameLength() != AudioSystem.NOT_SPECIFIED) {
      duration = (long) (fileFormat.getFrameLength() / audioFormat.getFrameRate());
    }
  }
}
