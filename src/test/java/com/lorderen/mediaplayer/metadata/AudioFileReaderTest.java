/*
 * Checks how playlist entries and AudioFileReader get lengths, tags and format details from local
 * paths and file URLs. The files come from AudioFiles: a silent 3-second 8 kHz mono WAV, and a
 * metadata-only FLAC whose STREAMINFO gives 5 seconds.
 */
package com.lorderen.mediaplayer.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioFileReaderTest {

  @TempDir
  Path dir;

  @Test
  void localEntriesTakeLengthAndTagsFromTheirFiles() throws Exception {
    File wav = AudioFiles.wav(dir.resolve("tone.wav").toFile(), 3);
    File flac = AudioFiles.flac(dir.resolve("song.flac").toFile(),
        "TITLE=Song", "ARTIST=Band", "TRACKNUMBER=7");

    PlaylistEntry wavEntry = new PlaylistEntry("tone", wav.getPath(), -1, true);
    // A length of -1 marks the entry as still needing its tags read.
    assertTrue(wavEntry.needsTagRead());
    wavEntry.readTags();
    assertTrue(wavEntry.isLoaded());
    // The duration string is minutes and seconds, so 3 s shows as "00:03".
    assertEquals("00:03", wavEntry.getDuration());

    // The empty name and zero length are both replaced from the FLAC: the TITLE tag gives "Song"
    // and STREAMINFO gives 5 seconds.
    PlaylistEntry flacEntry = new PlaylistEntry("", flac.getPath(), 0, true);
    AudioMetadata info = flacEntry.getInfo();
    assertEquals("Song", flacEntry.getName());
    assertEquals(5, flacEntry.getLength());
    assertEquals("Band", info.getArtist());
    assertEquals("7", info.getTrackNumber());
    // a tag without a title leaves the file's name as the title
    File untitled = AudioFiles.flac(dir.resolve("untitled.flac").toFile(), "ARTIST=Band");
    // With no TITLE tag the title falls back to the file name without its ".flac" extension.
    assertEquals("untitled", AudioFileReader.getInstance().read(untitled.getPath()).getTitle());
  }

  @Test
  void urlsGoToTheReaderOfTheirFormat() throws Exception {
    // The file is addressed by its file: URI string rather than by a path.
    String wav = AudioFiles.wav(dir.resolve("tone.wav").toFile(), 3).toURI().toString();
    String flac = AudioFiles.flac(dir.resolve("song.flac").toFile(),
        "TITLE=Song", "ARTIST=Band").toURI().toString();

    AudioMetadata wavInfo = AudioFileReader.getInstance().read(wav);
    assertInstanceOf(WavReader.class, wavInfo);
    assertEquals(3, wavInfo.getDuration());
    assertEquals(1, wavInfo.getChannels());
    assertEquals(8000, wavInfo.getSampleRate());

    // an AU goes to the generic reader, which counts the channels
    File au = dir.resolve("tone.au").toFile();
    // Java Sound converts the WAV to AU, so the AU keeps the single channel the reader must
    // report.
    AudioSystem.write(AudioSystem.getAudioInputStream(new File(new java.net.URI(wav))), AudioFileFormat.Type.AU, au);
    assertEquals(1, AudioFileReader.getInstance().read(au.toURI().toString()).getChannels());

    AudioMetadata flacInfo = AudioFileReader.getInstance().read(flac);
    assertInstanceOf(FlacReader.class, flacInfo);
    assertEquals(5, flacInfo.getDuration());
    assertEquals("Song", flacInfo.getTitle());
    assertEquals("Band", flacInfo.getArtist());
  }
}
