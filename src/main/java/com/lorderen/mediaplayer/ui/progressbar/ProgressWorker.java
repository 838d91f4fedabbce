/*
 * Background task that steps progress from 0 to 100 over about five seconds, stopping early on
 * cancellation or interrupt.
 */
package com.lorderen.mediaplayer.ui.progressbar;

import javax.swing.SwingWorker;

final class ProgressWorker extends SwingWorker {
	ProgressWorker(DemoStartAction outer) {
	}

	private final Void runProgressLoop() {
		int MAX = 100;
		for (int progress = 0; progress <= MAX && !isCancelled(); progress++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ignore) {
				return null;
			}
			// With MAX at 100 the scaling is the identity, so step 37 reports 37.
			setProgress(progress * 100 / MAX);
		}
		return null;
	}

	@Override
	public final Object doInBackground() {
		return runProgressLoop();
	}
}
