/*
 * Copies a worker's progress property onto a progress bar, zeroing the bar when created.
 */
package com.lorderen.mediaplayer.ui.progressbar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

final class ProgressBarListener implements PropertyChangeListener {
	private final JProgressBar progressBar;

	ProgressBarListener(JProgressBar progressBar) {
		this.progressBar = progressBar;
		this.progressBar.setValue(0);
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		if ("progress".equals(evt.getPropertyName())) {
			progressBar.setIndeterminate(false);
			// SwingWorker progress values are Integers from 0 to 100.
			progressBar.setValue((Integer) evt.getNewValue());
		}
	}
}
