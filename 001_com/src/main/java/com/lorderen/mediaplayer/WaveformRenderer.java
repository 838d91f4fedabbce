package com.lorderen.mediaplayer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import jouvieje.bass.Bass;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSTREAM;

/**
 * Background thread that scans a decoding channel. It draws left peaks above the centre row and
 * right peaks below it into owner.waveImage.
 */
final class WaveformRenderer extends Thread {

    private int channel;
    private HSTREAM stream;
    private HMUSIC music;
    private MusicEditor owner;

    WaveformRenderer(MusicEditor musicEditor, int channel, HSTREAM stream, HMUSIC music) {
        this.owner = musicEditor;
        this.channel = channel;
        this.stream = stream;
        this.music = music;
    }

    // colour of a level pixel: from green near the centre to red at the top
    private int levcol(int v) {
        if (v == 0)
            return 0;
        // Scales a row offset from 0..half-height to 0..255.
        v = v * 255 / (owner.waveHeight / 2);
        // Shift binds looser than minus, so this is (255 - v) << 8, and green falls as red rises.
        // With half-height 102, y + 1 = 51 gives v = 127: red 127, green 128.
        return (255 - v << 8) + (v << 16);
    }

    public final void run() {
        int c;
        int y;
        long level[] = new long[2];

        // load the peak level (max level intensity) while the stream is ready
        int xpos = 0;
        owner.waveImage = new BufferedImage(owner.waveWidth, owner.waveHeight, BufferedImage.TYPE_INT_RGB);
        while (!owner.renderStopped) {
            long lev = Bass.BASS_ChannelGetLevel(channel); // scan peaks

            // The column the decode position has reached.
            c = (int) (Bass.BASS_ChannelGetPosition(channel, 0) / owner.bytesPerPixel);

            // The low 16 bits hold the left level and the high 16 bits the right. Each keeps its
            // maximum since the last drawn column.
            if (level[0] < (lev & 0xffff)) level[0] = lev & 0xffff; // left peak level
            if (level[1] < (lev & 0xffff0000) >> 16) level[1] = (lev & 0xffff0000) >> 16; // right peak level
            if (Bass.BASS_ChannelIsActive(channel) == 0) c = -1;
            if (c > xpos) { // peak 1 per pixel or end reached
                // Full scale 32768 maps to half-height. At height 205 that is 102 rows: rows
                // 0..101 above the centre and 103..204 below, so row 102 stays black.
                for (y = 0; y < level[0] * (owner.waveHeight / 2) / 32768; y++) { // draw level
                    owner.waveImage.setRGB(xpos, owner.waveHeight / 2 - 1 - y, levcol(y + 1));
                }

                for (y = 0; y < level[1] * (owner.waveHeight / 2) / 32768; y++) { // draw level
                    owner.waveImage.setRGB(xpos, owner.waveHeight / 2 + 1 + y, levcol(y + 1));
                }

                if (c >= owner.waveWidth) break; // whole channel scanned
                xpos = c;
                level[0] = level[1] = 0;
            }
        }

        // Painted once, after the scan, from this thread.
        Graphics g = owner.wavePanel.getGraphics();

        g.drawImage(owner.waveImage, 0, 0, owner.waveWidth, owner.waveHeight, null);

        Bass.BASS_StreamFree(stream);
        Bass.BASS_MusicFree(music);
    }
}
