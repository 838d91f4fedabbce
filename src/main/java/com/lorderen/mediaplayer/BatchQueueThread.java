package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Thread that handles the dispatching of files to the main
 * GUI thread. Newly added files are stored in a queue, and
 * frequent calls are coalesced into a single batch.
 * The batch is handed to the Swing event thread once a second
 * has passed since the last file was added.
 *
 */
final class BatchQueueThread extends Thread {

    /**
     * Files to be added.
     */
    List files;
    /**
     * Timestamp of the last file added into the queue.
     */
    private volatile long lastAddTime = 0L;

    /** Parent receiver. */
    private SingleInstance owner;

    /**
     * Constructor.
     *
     * @param owner Parent receiver.
     */
    BatchQueueThread(final SingleInstance owner) {
        this.owner = owner;
        files = new ArrayList();
    }

    /**
     * Enqueues a file to be added.
     *
     * @param f file to add
     */
    public final void enqueue(final PlaylistEntry f) {
        // Each add pushes lastAddTime forward, so a steady stream of files delays dispatch until
        // the stream pauses for more than a second.
        // Local files get their tags read here, off the event thread, as the Add button's are.
        if (f.needsTagRead()) {
            f.readTags();
        }
        // The dispatch task copies and clears the list on the event thread under the same lock.
        synchronized (files) {
            files.add(f);
        }
        lastAddTime = System.currentTimeMillis();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // Checked about once per second, so a batch goes out roughly one to two seconds
                // after the last add.
                if (!files.isEmpty()
                        && lastAddTime < System.currentTimeMillis() - 1000L) {
                    // The dispatch task copies and clears the list on the event thread.
                    SwingUtilities.invokeLater(new BatchDispatchTask(this));
                }
                Thread.sleep(1000L);
            }
        } catch (InterruptedException ie) {
            // An interrupt ends the loop, and no further batches are dispatched.
            owner.logger.error(ie.getMessage(), ie);
        }
    }
}
