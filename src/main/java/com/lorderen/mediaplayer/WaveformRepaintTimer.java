/*
 * On every tick, redraws the waveform image and overlays three vertical markers with time labels:
 * loop start, loop end and the current playback position, each in its own colour.
 */
package com.lorderen.mediaplayer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class WaveformRepaintTimer
  implements ActionListener
{
  private MusicEditor editor;

  WaveformRepaintTimer(MusicEditor editor)
  {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent e) {
    Graphics g = this.editor.wavePanel.getGraphics();
    // getGraphics gives null while the panel is not displayable, so that tick draws nothing.
    if (g == null) {
      return;
    }
    g.drawImage(this.editor.waveImage, 0, 0, null);

    drawMarker(g, this.editor.loopPositions[0], 16776960, 24);
    drawMarker(g, this.editor.loopPositions[1], 65535, 36);
    // The playback marker is drawn last, so it stays on top where markers overlap.
    drawMarker(g, Bass.BASS_ChannelGetPosition(this.editor.channel, 0), 16777215, 12);
  }

  /**
   * Maps a byte position to a column and labels it as m:ss at height labelY, so 125 seconds reads
   * 2:05; the labelY values 12, 24 and 36 keep the three labels apart.
   */
  private void drawMarker(Graphics g, long position, int color, int labelY) {
    int pos = (int)(position / this.editor.bytesPerPixel);
    g.setColor(new Color(color));
    g.drawLine(pos, 0, pos, this.editor.waveHeight);
    int seconds = (int)Bass.BASS_ChannelBytes2Seconds(this.editor.channel, position);
    
    g.drawString(String.format("%d:%02d", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) }), pos, labelY);
  }
}
