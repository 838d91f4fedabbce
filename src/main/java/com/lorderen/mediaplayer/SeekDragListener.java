/*
 * Moves the loop start (left button) or loop end (right button) while the mouse is dragged over
 * the editor's display. The pixel x is scaled by bytesPerPixel into a byte position in
 * loopPositions. BASS turns that position into seconds, which are shown as m:ss, and the sample
 * field is then derived from that text. Moving the end also replaces the channel's end sync. The
 * listener writes straight into shared MusicEditor state, the same way SeekPressListener does on a
 * click.
 */
package com.lorderen.mediaplayer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import jouvieje.bass.Bass;

final class SeekDragListener extends MouseMotionAdapter {

    private MusicEditor editor;

    SeekDragListener(MusicEditor editor) {
        this.editor = editor;
    }

    // change loop position
    public final void mouseDragged(MouseEvent e) {
        int mouseX = e.getX();
        if (SwingUtilities.isLeftMouseButton(e)) {
            // For example, x = 200 with bytesPerPixel = 4410 gives byte 882000.
            editor.loopPositions[0] = mouseX * editor.bytesPerPixel;

            // The cast truncates to whole seconds, so 125.7 s becomes 125 and is shown as "2:05".
            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopPositions[0]);
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);

            editor.startTimeField.setText(time);
            // The sample count is parsed back from the truncated text, not from the byte position,
            // so it falls on a whole-second boundary.
            editor.startSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText()), false)));
            // Caret and scroll are reset so the start of a long number stays visible.
            editor.startSampleField.setCaretPosition(0);
            editor.startSampleField.setScrollOffset(0);
        } else if (SwingUtilities.isRightMouseButton(e)) {
            editor.loopPositions[1] = mouseX * editor.bytesPerPixel;

            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopPositions[1]);
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);

            editor.endTimeField.setText(time);

            // The old end sync is removed first, so it does not stay on the channel beside the new
            // one, and loopSync is then registered at the new end byte.
            Bass.BASS_ChannelRemoveSync(editor.channel, editor.endSync);
            editor.endSync = Bass.BASS_ChannelSetSync(editor.channel, 1073741824, editor.loopPositions[1], editor.loopSync, null);

            editor.endSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText()), true)));
            editor.endSampleField.setCaretPosition(0);
            editor.endSampleField.setScrollOffset(0);
        }
    }
}
