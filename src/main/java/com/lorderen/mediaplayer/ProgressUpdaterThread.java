package com.lorderen.mediaplayer;

/**
 * Thread that updates the UI with values indicating the
 * progress of the song download.
 *
 */
final class ProgressUpdaterThread extends Thread {

    /**
     * reference to parent UI
     */
    private DownloadFrame frame;

    /**
     * Default constructor.
     * @param frame
     */
    ProgressUpdaterThread(final DownloadFrame frame) {
        this.frame = frame;
    }

    /**
     * Updates the progress bar.
     */
    @Override
	public final void run() {
        // Polls every 500 ms, copying the frame's latest value and text to the bar; the loop ends
        // once running is false.
        while (frame.running) {
            try {
                frame.progressBar.setValue(frame.progressValue);
                frame.progressBar.setString(frame.progressText);
                // An interrupt only cuts the current sleep short, and polling continues.
                sleep(500);
            } catch (InterruptedException e) {
                // keep polling while the frame is running
            }
        }
    }
}
