package com.lorderen.mediaplayer;

import java.awt.Cursor;

import javax.swing.JTextPane;

/**
 * Lyric text pane
 * contains a {@link LyricFrame}
 *
 */
final class LyricTextPane extends JTextPane {

	/** lyric frame*/
	private LyricFrame lyricFrame;
    
    /**
     * Sets associated {@link LyricFrame}
     * @param lyricFrame
     */
    LyricTextPane(LyricFrame lyricFrame) {
    	super();
    	this.lyricFrame = lyricFrame;
    }
    
    /**
     * If cursorEnabled in the {@link LyricFrame}
     * then setCursor
     * @param c Cursor
     */
    @Override
    public final void setCursor(Cursor c) {
        // Cursor changes are dropped while the frame's cursorEnabled is false. The JTextPane
        // constructor sets a cursor before the frame is assigned; that one goes through.
        if (lyricFrame == null || lyricFrame.cursorEnabled) {
            super.setCursor(c);
        }
    }
}
