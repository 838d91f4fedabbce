/*
 * Writes small audio files for the metadata tests. The WAV is a silent one written through Java
 * Sound. The FLAC is built byte by byte: a STREAMINFO block, a Vorbis comment block and a final
 * padding block, with no audio frames at all.
 */
package com.lorderen.mediaplayer.metadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Audio files made by the tests. */
public final class AudioFiles {

  /** A silent 8 kHz 16-bit mono WAV of the given seconds, written by Java Sound. */
  public static File wav(File file, int seconds) throws IOException {
    AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
    // Two bytes per sample, so 3 seconds gives 48000 zero bytes and 24000 frames.
    byte[] pcm = new byte[8000 * 2 * seconds];
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 8000 * seconds),
        AudioFileFormat.Type.WAVE, file);
    return file;
  }

  /**
   * A FLAC of 5 seconds at 44.1 kHz, stereo, 16 bits, holding only metadata: STREAMINFO, the
   * Vorbis comments "KEY=value" and padding.
   */
  public static File flac(File file, String... comments) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeBytes("fLaC");
    // Block header: the first byte 0 means not last and type 0 (STREAMINFO), followed by the
    // 24-bit length 34.
    out.writeInt(34);
    // Minimum and maximum block size, both 4096 samples.
    out.writeShort(4096);
    out.writeShort(4096);
    // Minimum and maximum frame sizes, 3 bytes each, left at 0.
    out.write(new byte[6]);
    // Packs the sample rate into 20 bits, channels minus one (1, so stereo) into 3 bits, and bits
    // per sample minus one (15, so 16) into 5 bits. The total sample count, 44100 * 5 = 220500,
    // goes into the low 36 bits.
    out.writeLong((44100L << 44) | (1L << 41) | (15L << 36) | 44100L * 5);
    // The 16-byte MD5 field is left all zero.
    out.write(new byte[16]);
    // Vorbis comment lengths are little-endian, unlike the big-endian block headers; comments
    // adding up to more than the 1000-byte buffer overflow it.
    ByteBuffer block = ByteBuffer.allocate(1000).order(ByteOrder.LITTLE_ENDIAN);
    // A vendor string of length 1 ("x"), followed by the number of comments.
    block.putInt(1).put((byte) 'x').putInt(comments.length);
    for (String comment : comments) {
      byte[] text = comment.getBytes(StandardCharsets.UTF_8);
      block.putInt(text.length).put(text);
    }
    // Header of type 4 (Vorbis comment), not last, carrying the number of bytes put into the
    // buffer.
    out.writeInt((4 << 24) | block.position());
    out.write(block.array(), 0, block.position());
    // 0x81 sets the last-block flag with type 1 (padding), 1024 bytes long.
    out.writeInt((0x81 << 24) | 1024);
    out.write(new byte[1024]);
    Files.write(file.toPath(), bytes.toByteArray());
    return file;
  }
}
