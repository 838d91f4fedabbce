package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class StopListener implements ActionListener {

    private MusicEditor editor;

    //Constructor
    StopListener(MusicEditor editor) {
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent e) {
        // Rewinds to 0 after stopping so the next play starts at the beginning. The icon reset
        // keeps PlayPauseListener's toggle in step.
        Bass.BASS_ChannelStop(editor.channel);
        Bass.BASS_ChannelSetPosition(editor.channel, 0, 0);
        editor.playButton.setIcon(AppUtils.playIcon32);
    }
}
