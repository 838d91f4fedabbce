package com.lorderen.mediaplayer.playlist;

import com.lorderen.mediaplayer.metadata.AudioMetadata;
import com.lorderen.mediaplayer.metadata.AudioFileReader;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * One playlist item: a local file or a stream URL, its shown name, its length in seconds (-1 or 0
 * when unknown) and the tag and stream info read from the source on demand.
 */
public final class PlaylistEntry {

  private String name;
  private final String location;
  private long length;
  private final boolean local;

  private AudioMetadata info;
  private boolean tagsRead;

  /**
   * @param name     shown name; an empty one is taken from the tags when they are read
   * @param location file path or stream URL
   * @param length   length in seconds, -1 (or 0) when unknown
   * @param local    true for a file, false for a stream
   */
  public PlaylistEntry(String name, String location, long length, boolean local) {
    this.name = name;
    this.location = location;
    this.length = length;
    this.local = local;
  }

  /** "mm:ss", e.g. 125 gives "02:05" and 3725 gives "62:05". */
  public static String formatSeconds(long seconds) {
    return String.format("%02d:%02d", seconds / 60, seconds % 60);
  }

  public String getPath() {
    return location;
  }

  public String getLocation() {
    return location;
  }

  public boolean isLocal() {
    return local;
  }

  /** A local entry whose file is there. */
  public boolean exists() {
    return local && new File(location).isFile();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The tag's title; the name where the tags give none, as the playlist shows it. A file's reader
   * gives its base name as the title when the tag holds none.
   */
  public String getTitle() {
    return info == null || info.getTitle() == null || info.getTitle().isEmpty()
        || info.getTitle().equals(FilenameUtils.getBaseName(location)) ? name : info.getTitle();
  }

  public long getLength() {
    return length;
  }

  /** The length as "mm:ss", or "" when it is unknown. */
  public String getDuration() {
    return length > 0 ? formatSeconds(length) : "";
  }

  /** A local entry whose tags are not read yet. */
  public boolean needsTagRead() {
    return local && !tagsRead;
  }

  /**
   * Reads tag and stream info from the source. An empty name and an unknown length are taken
   * from what was read.
   */
  public void readTags() {
    tagsRead = true;
    info = AudioFileReader.getInstance().read(location);
    if (info != null) {
      if (name == null || name.isEmpty()) {
        name = info.getTitle();
      }
      if (length <= 0) {
        length = info.getDuration();
      }
    }
  }

  /** True once the tags of a local entry are read; a stream's info is never final. */
  public boolean isLoaded() {
    return local && tagsRead;
  }

  /** The info read from the source, read first if it was not; null if no reader took it. */
  public AudioMetadata getInfo() {
    if (!tagsRead) {
      readTags();
    }
    return info;
  }

  public boolean hasTag() {
    return info != null;
  }

  /** The info read so far, without reading; null before. */
  public AudioMetadata getTag() {
    return info;
  }
}
