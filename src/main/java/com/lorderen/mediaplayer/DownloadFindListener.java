package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the find button in DownloadFrame.
 *
 */
final class DownloadFindListener implements ActionListener {

    /**
     * reference to parent download frame
     */
    private DownloadFrame frame;

    /**
     * Default constructor.
     * @param frame
     */
    DownloadFindListener(final DownloadFrame frame) {
        this.frame = frame;
    }

    /**
     * Handles the find button being clicked.
     * @param e action event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Each click starts a new worker thread using the field text as currently edited.
        frame.startDownload(frame.artistField.getText(), frame.titleField.getText());
    }
}
