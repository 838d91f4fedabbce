package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the cancel button in DownloadFrame.
 *
 */
final class DownloadCancelListener implements ActionListener {

    /**
     * reference to parent ui
     */
    private DownloadFrame frame;

    /**
     * Default constructor.
     *
     * @param frame parent frame
     */
    DownloadCancelListener(final DownloadFrame frame) {
        this.frame = frame;
    }

    /**
     * Handles the cancel button being clicked.
     * Stops the progress updates and closes
     * the download window.
     *
     * @param e action event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Cleared first so the updater thread leaves its loop. A running download stops once the
        // window is disposed.
        frame.running = false;
        frame.dispose();
        frame.setVisible(false);
    }
}
