/*
 * Sets the loop start or loop end at a clicked pixel of the editor's display. A button-1 press
 * moves the start and a button-3 press moves the end. Any other button does nothing. The x
 * position is scaled by bytesPerPixel into a byte offset in loopPositions, BASS converts it to
 * whole seconds, and the sample field is then derived from that m:ss text. Setting the end also
 * replaces the end sync that triggers editor.loopSync.
 */
package com.lorderen.mediaplayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jouvieje.bass.Bass;

final class SeekPressListener extends MouseAdapter {

    private MusicEditor editor;

    SeekPressListener(MusicEditor editor) {
        this.editor = editor;
    }

    // set loop start (left button) or loop end (right button) at the clicked position
    public final void mousePressed(MouseEvent e) {
        int mouseX = e.getX();
        // getButton reports the button that caused this press; the drag listener instead asks
        // SwingUtilities which button is held.
        if (e.getButton() == MouseEvent.BUTTON1) {
            // The byte offset is x times bytesPerPixel. For example, x = 10 with bytesPerPixel =
            // 1000 gives byte 10000.
            editor.loopPositions[0] = mouseX * editor.bytesPerPixel;

            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopPositions[0]);
            // Truncated seconds are split into minutes and two-digit seconds, so 65 becomes
            // "1:05".
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);
            editor.startTimeField.setText(time);

            // The sample is computed from the rounded-down time text, so it lands on a
            // whole-second boundary rather than the exact clicked byte.
            editor.startSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.startTimeField.getText()), false)));
            editor.startSampleField.setCaretPosition(0);
            editor.startSampleField.setScrollOffset(0);
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            editor.loopPositions[1] = mouseX * editor.bytesPerPixel;

            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(editor.channel, editor.loopPositions[1]);
            String time = String.format("%d:%02d", seconds / 60, seconds % 60);
            editor.endTimeField.setText(time);

            // Removing the previous end sync first keeps only the newly set one tied to this end
            // position.
            Bass.BASS_ChannelRemoveSync(editor.channel, editor.endSync);
            editor.endSync = Bass.BASS_ChannelSetSync(editor.channel, 1073741824, editor.loopPositions[1], editor.loopSync, null);


            // The end conversion passes true where the start passes false.
            editor.endSampleField.setText(String.valueOf(editor.musicFile.timeToSample(EffectsControlListener.parseTimeSeconds(editor.endTimeField.getText()), true)));
            editor.endSampleField.setCaretPosition(0);
            editor.endSampleField.setScrollOffset(0);
        }
    }
}
