/*
 * Background thread that builds the waveform image while sharing waveImage, bytesPerPixel,
 * waveWidth, waveHeight and stopRendering with the editor. It loops until the decode channel stops
 * being active or stopRendering is set. It then draws the image onto the panel once and frees its
 * stream and music handles.
 */
package com.lorderen.mediaplayer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import jouvieje.bass.Bass;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSTREAM;

/**
 * Runs through the decode channel and draws one column per bytesPerPixel bytes, using the peak
 * levels seen while inside that column.
 */
final class WaveformRenderer extends Thread
{
  private int channel;
  private HSTREAM stream;
  private HMUSIC music;
  private MusicEditor editor;

  WaveformRenderer(MusicEditor editor, int channel, HSTREAM stream, HMUSIC music)
  {
    this.editor = editor;
    this.channel = channel;
    this.stream = stream;
    this.music = music;
  }

  public final void run()    {
    int p = 0; int pos = 0; int ppos = 0;
    // peak holds the running maximum of the left level at index 0 and the right level at index 1
    // for the current column.
    long[] peak = new long[2]; long level;
    this.editor.waveImage = new BufferedImage(editor.waveWidth, editor.waveHeight, BufferedImage.TYPE_INT_RGB);
    while (!this.editor.stopRendering)
    {
      // The level packs left in the low 16 bits and right in the high 16 bits; -1 signals an error
      // and is skipped.
      level = Bass.BASS_ChannelGetLevel(this.channel);
      pos = (int)(Bass.BASS_ChannelGetPosition(this.channel, 0) / this.editor.bytesPerPixel);
      if (level != -1 && peak[0] < (level & 0xFFFFL)) {
        peak[0] = (level & 0xFFFFL);
      }
      if (level != -1 && peak[1] < (level & 0xFFFF0000L) >> 16) {
        peak[1] = ((level & 0xFFFF0000L) >> 16);
      }
      // Once the channel is no longer active, pos jumps to waveWidth so the last column is drawn
      // and the loop then ends.
      if (Bass.BASS_ChannelIsActive(this.channel) == 0) {
        pos = this.editor.waveWidth;
      }
      // While still inside the same column, peaks keep accumulating.
      if (pos <= ppos) {
        continue;
      }
      // Bar colour shifts from green towards red with its distance from the centre line
      for (int y = 0; y < peak[0] * (this.editor.waveHeight / 2) / 32768L; y++) {
        // p is 2 for y 0 and 255 for y 101, and sets the red share of the pixel while green gets
        // 255 minus p.
        p = (y + 1) * 255 / (this.editor.waveHeight / 2);
        this.editor.waveImage.setRGB(ppos, this.editor.waveHeight / 2 - 1 - y, y + 1 == 0 ? 0 : (p << 16) + (255 - p << 8));
      }for (int y = 0; y < peak[1] * (this.editor.waveHeight / 2) / 32768L; y++) {
        p = (y + 1) * 255 / (this.editor.waveHeight / 2);
        this.editor.waveImage.setRGB(ppos, this.editor.waveHeight / 2 + 1 + y, y + 1 == 0 ? 0 : (p << 16) + (255 - p << 8));
      }
      if (pos >= this.editor.waveWidth) {
        break;
      }
      // Only column ppos is drawn, so if pos jumps by more than one, the columns in between stay
      // blank.
      ppos = pos;
      peak[0] = (peak[1] = 0L);
    }

    // Drawn once here; after that, the repaint timer redraws the image every tick.
    Graphics g = this.editor.wavePanel.getGraphics();
    g.drawImage(this.editor.waveImage, 0, 0, this.editor.waveWidth, this.editor.waveHeight, null);
    Bass.BASS_StreamFree(this.stream);
    Bass.BASS_MusicFree(this.music);
  }
}
