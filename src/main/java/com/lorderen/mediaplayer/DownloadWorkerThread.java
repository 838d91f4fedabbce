package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.c.SongDownloader;

/**
 * Worker thread to handle a song download.
 *
 */
final class DownloadWorkerThread extends Thread {

    /**
     * artist
     */
    private String artist;

    /**
     * title
     */
    private String title;

    /**
     * Reference to UI
     */
    private DownloadFrame frame;

    /**
     * Creates a new DownloadWorkerThread instance.
     * 
     * @param frame
     * @param artist
     * @param title
     */
    DownloadWorkerThread(final DownloadFrame frame,
            final String artist,
            final String title) {
        this.frame = frame;
        this.artist = artist;
        this.title = title;
    }

    /**
     * Downloads the song.
     */
    @Override
	public final void run() {
        // Disable buttons while actively downloading
        frame.artistField.setEnabled(false);
        frame.titleField.setEnabled(false);
        frame.findButton.setEnabled(false);

        // downloadSong blocks this thread until it finishes. If it throws, the lines below do not
        // run and the controls stay disabled.
        new SongDownloader(frame, artist, title).downloadSong();

        // Stops the spinner that startDownload set busy.
        frame.spinner.setBusy(false);
        frame.artistField.setEnabled(true);
        frame.titleField.setEnabled(true);
        frame.findButton.setEnabled(true);
    }
}
