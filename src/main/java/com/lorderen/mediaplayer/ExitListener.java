/*
 * Closes the editor from the Cancel button: it stops the repaint timer, asks a running renderer to
 * stop, frees BASS and disposes the window.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jouvieje.bass.Bass;

final class ExitListener
implements ActionListener
{
	private MusicEditor editor;
	
	ExitListener(MusicEditor editor)
	{
		this.editor = editor;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		// The timer is stopped before BASS_Free, so it makes no further BASS calls afterwards.
		this.editor.repaintTimer.stop();
		if (this. editor.renderThread != null && this.editor.renderThread.isAlive()) {
			this.editor.stopRendering = true;
		}
		Bass.BASS_Free();
		this.editor.dispose();
		this.editor.setVisible(false);
	}
}
