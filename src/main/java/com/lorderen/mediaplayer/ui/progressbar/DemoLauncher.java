/*
 * Builds and shows the progress bar demo when run on the event dispatch thread.
 */
package com.lorderen.mediaplayer.ui.progressbar;

final class DemoLauncher implements Runnable {
	@Override
	public final void run() {
		GradientPalletProgressBarDemo.createAndShowGui();
	}
}
