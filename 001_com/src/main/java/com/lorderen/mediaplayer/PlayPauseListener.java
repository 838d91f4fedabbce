package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

/**
 * Toggles playback. The current icon is the only record of whether the channel is playing.
 */
final class PlayPauseListener implements ActionListener {

    private MusicEditor editor;

    //Constructor
    PlayPauseListener(MusicEditor editor) {
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent e) {
        if (editor.playButton.getIcon().equals(AppUtils.playIcon32)) {
            // false resumes from the current position instead of restarting.
            Bass.BASS_ChannelPlay(editor.channel, false);
            editor.playButton.setIcon(AppUtils.pauseIcon32);
        } else {
            Bass.BASS_ChannelPause(editor.channel);
            editor.playButton.setIcon(AppUtils.playIcon32);
        }

    }
}
