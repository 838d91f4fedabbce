/*
 * Checks that the source opens with the four-byte FLAC marker, rewinds, then has jFLAC read the
 * metadata blocks. The stream info block fills the channels, sample rate, bit depth and duration,
 * and the comment block fills seven tag fields.
 */
package com.lorderen.mediaplayer.metadata;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.UnsupportedAudioFileException;

import org.jflac.FLACDecoder;
import org.jflac.metadata.Metadata;
import org.jflac.metadata.StreamInfo;
import org.jflac.metadata.VorbisComment;

/**
 * Reads the STREAMINFO and VORBIS_COMMENT blocks of a FLAC source with jFLAC. A source that does
 * not start with "fLaC" is UnsupportedAudioFileException.
 */
public final class FlacReader extends AudioInfo {

  @Override
  public void readUrl(URL url) throws IOException, UnsupportedAudioFileException {
    try (InputStream in = new BufferedInputStream(url.openStream())) {
      // The mark lets reset return to the start after the marker check, so the decoder reads the
      // stream from its first byte.
      in.mark(4);
      byte[] magic = new byte[4];
      if (in.readNBytes(magic, 0, 4) < 4 || !"fLaC".equals(new String(magic, "ISO-8859-1"))) {
        throw new UnsupportedAudioFileException("Not a FLAC stream: " + url);
      }
      in.reset();
      encodingType = "FLAC";
      for (Metadata block : new FLACDecoder(in).readMetadata()) {
        if (block instanceof StreamInfo) {
          StreamInfo info = (StreamInfo) block;
          channels = info.getChannels();
          // The count is stored as digits so that getChannels can parse it back.
          channelMode = String.valueOf(channels);
          sampleRate = info.getSampleRate();
          format = "FLAC " + info.getBitsPerSample() + " bits";
          if (sampleRate > 0) {
            // Integer division keeps whole seconds: for example, 441000 samples at 44100 Hz give
            // 10.
            duration = info.getTotalSamples() / sampleRate;
          }
        } else if (block instanceof VorbisComment) {
          VorbisComment tags = (VorbisComment) block;
          title = first(tags, "TITLE");
          author = first(tags, "ARTIST");
          album = first(tags, "ALBUM");
          year = first(tags, "DATE");
          genre = first(tags, "GENRE");
          // The value may be "3/12"; getTrackNumber drops the total.
          trackNumber = first(tags, "TRACKNUMBER");
          comment = first(tags, "COMMENT");
        }
      }
    }
  }

  private static String first(VorbisComment tags, String name) {
    String[] values = tags.getCommentByName(name);
    // Only the first value of a repeated tag is kept, and a tag with no values gives null, which
    // the tag getters return as an empty string.
    return values.length == 0 ? null : values[0];
  }
}
