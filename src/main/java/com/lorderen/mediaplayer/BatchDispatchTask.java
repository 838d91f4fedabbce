package com.lorderen.mediaplayer;

import java.util.ArrayList;

/**
 * Runs on the Swing event thread and hands all queued files to the player as one batch.
 */
final class BatchDispatchTask implements Runnable {

    /**
     * Parent queue.
     */
    private BatchQueueThread queue;

    /**
     * Constructor.
     * @param queue
     */
    BatchDispatchTask(final BatchQueueThread queue) {
        this.queue = queue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // Copy before clearing, so addFiles gets a list that the clear and later enqueue calls do
        // not change. Holding the list's lock, as enqueue does, no file is added between the copy
        // and the clear.
        synchronized (queue.files) {
            ArrayList filesClone =
                new ArrayList(queue.files);
            queue.files.clear();
            PlayerGUI.getInstance().addFiles(filesClone);
        }
    }
}
