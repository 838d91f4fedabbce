package com.lorderen.mediaplayer.metadata;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads an MP4/M4A source atom by atom: the movie header (duration), the audio sample entry
 * (channels, sample rate) and the iTunes tag items. A source whose first atom is not "ftyp" is
 * UnsupportedAudioFileException. Reading stops after the "moov" atom.
 */
public final class Mp4Reader extends AudioInfo {

  @Override
  public void readUrl(URL url) throws IOException, UnsupportedAudioFileException {
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(url.openStream()))) {
      boolean first = true;
      while (true) {
        long size;
        String type;
        try {
          size = in.readInt() & 0xffffffffL;
          type = readType(in);
        } catch (EOFException e) {
          return;
        }
        if (first && !"ftyp".equals(type)) {
          throw new UnsupportedAudioFileException("Not an MP4 stream: " + url);
        }
        first = false;
        long body = size == 1 ? in.readLong() - 16 : size - 8;
        if ("moov".equals(type)) {
          encodingType = "MP4";
          format = "MPEG-4 audio";
          readAtoms(in, body);
          return;
        }
        in.skipNBytes(body);
      }
    }
  }

  /** Reads the child atoms filling length bytes. */
  private void readAtoms(DataInputStream in, long length) throws IOException {
    while (length >= 8) {
      long size = in.readInt() & 0xffffffffL;
      String type = readType(in);
      long body = size - 8;
      length -= size;
      switch (type) {
        case "trak": case "mdia": case "minf": case "stbl": case "udta": case "ilst":
          readAtoms(in, body);
          break;
        case "meta":
          // A full atom: version and flags come before the children.
          in.skipNBytes(4);
          readAtoms(in, body - 4);
          break;
        case "mvhd":
          readMovieHeader(in, body);
          break;
        case "stsd":
          readSampleEntry(in, body);
          break;
        case "\u00a9nam": title = readText(in, body); break;
        case "\u00a9ART": author = readText(in, body); break;
        case "\u00a9alb": album = readText(in, body); break;
        case "\u00a9day": year = readText(in, body); break;
        case "\u00a9gen": genre = readText(in, body); break;
        case "\u00a9cmt": comment = readText(in, body); break;
        case "trkn":
          // data atom header (16 bytes), then 2 padding bytes, the track number and the total
          byte[] data = in.readNBytes((int) body);
          if (data.length >= 20) {
            trackNumber = String.valueOf(((data[18] & 0xff) << 8) | (data[19] & 0xff));
          }
          break;
        default:
          in.skipNBytes(body);
      }
    }
  }

  private void readMovieHeader(DataInputStream in, long body) throws IOException {
    int version = in.readUnsignedByte();
    in.skipNBytes(3);
    long timescale;
    long units;
    if (version == 1) {
      in.skipNBytes(16);
      timescale = in.readInt() & 0xffffffffL;
      units = in.readLong();
      in.skipNBytes(body - 32);
    } else {
      in.skipNBytes(8);
      timescale = in.readInt() & 0xffffffffL;
      units = in.readInt() & 0xffffffffL;
      in.skipNBytes(body - 20);
    }
    if (timescale > 0) {
      duration = units / timescale;
    }
  }

  private void readSampleEntry(DataInputStream in, long body) throws IOException {
    // version/flags, entry count, entry size and format, 6 reserved bytes, data reference index
    // and 8 reserved bytes, then channel count, sample size, 4 bytes, and the 16.16 sample rate
    byte[] data = in.readNBytes((int) body);
    if (data.length >= 44 && "mp4a".equals(new String(data, 12, 4, "ISO-8859-1"))) {
      channels = ((data[32] & 0xff) << 8) | (data[33] & 0xff);
      channelMode = String.valueOf(channels);
      sampleRate = ((data[40] & 0xff) << 8) | (data[41] & 0xff);
    }
  }

  /** The text of an item's "data" atom: 16 header bytes, then UTF-8. */
  private static String readText(DataInputStream in, long body) throws IOException {
    byte[] data = in.readNBytes((int) body);
    return data.length <= 16 ? null : new String(data, 16, data.length - 16, "UTF-8");
  }

  private static String readType(DataInputStream in) throws IOException {
    byte[] type = new byte[4];
    in.readFully(type);
    return new String(type, "ISO-8859-1");
  }
}
