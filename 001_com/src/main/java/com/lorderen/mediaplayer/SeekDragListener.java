package com.lorderen.mediaplayer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import jouvieje.bass.Bass;

/**
 * Same mapping as SeekPressListener, repeated for every drag event; keep the two in step.
 */
final class SeekDragListener extends MouseMotionAdapter {

    private MusicEditor editor;

    SeekDragListener(MusicEditor editor) {
        this.editor = editor;
    }

    // change loop position
    public final void mouseDragged(MouseEvent e) {
        int mouseX = e.getX();
        if (e.getButton() == MouseEvent.BUTTON1) {
            int new_loop_start = mouseX;
            // Same pixel-to-byte conversion as a click: x times bytesPerPixel.
            editor.loopBounds[0] = new_loop_start * editor.bytesPerPixel;

            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopBounds[0]);
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);

            editor.loopStartField.setText(time);
            editor.startField.setText(String.valueOf(editor.audioFile.toSampleIndex(TimeParser.parseTimeSeconds(editor.loopStartField.getText()), false)));
            editor.startField.setCaretPosition(0);
            editor.startField.setScrollOffset(0);
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int new_loop_end = mouseX;
            editor.loopBounds[1] = new_loop_end * editor.bytesPerPixel;

            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopBounds[1]);
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);

            editor.loopEndField.setText(time);

            // Re-registers the end sync on every drag event, removing the previous one first.
            Bass.BASS_ChannelRemoveSync(editor.channel, editor.endSync);
            editor.endSync = Bass.BASS_ChannelSetSync(editor.channel, 1073741824, editor.loopBounds[1], editor.endSyncProc, null);

            // Parsed from the whole-second text, so drags within one second give the same sample
            // index.
            editor.endField.setText(String.valueOf(editor.audioFile.toSampleIndex(TimeParser.parseTimeSeconds(editor.loopEndField.getText()), true)));
            editor.endField.setCaretPosition(0);
            editor.endField.setScrollOffset(0);
        }
    }
}
