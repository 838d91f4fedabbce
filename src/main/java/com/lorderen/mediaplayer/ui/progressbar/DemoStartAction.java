/*
 * Button action that starts a fresh background worker on each press and wires its progress events
 * to the given bar, which the listener resets to zero first.
 */
package com.lorderen.mediaplayer.ui.progressbar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

final class DemoStartAction extends AbstractAction {
	private JProgressBar progressBar;

	DemoStartAction(GradientPalletProgressBarDemo demo, String label,
			JProgressBar progressBar) {
		super(label);
		this.progressBar = progressBar;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SwingWorker progressWorker = new ProgressWorker(this);
		progressWorker.addPropertyChangeListener(new ProgressBarListener(
				progressBar));
		progressWorker.execute();
	}
}
