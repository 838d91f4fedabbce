package com.lorderen.mediaplayer;

import java.awt.EventQueue;

/**
 * Used for refreshing the list of stations shown after the selection of a new
 * genre.
 */
final class StationTableRefreshThread extends Thread {
    
    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;
    /** The query. */
    private String query;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     * @param query the query to search
     */
    StationTableRefreshThread(final RadioBrowserFrame dialog,
            final String query) {
        this.dialog = dialog;
        this.query = query;
    }

    /**
     * Load the stations of the query and fill the table with them.
     * 
     */
    public final void run() {
        // The table is emptied before the blocking search, so old stations disappear while the new
        // query runs.
        // The table and the indicator change on the event thread only.
        EventQueue.invokeLater(new StationRowsTask(dialog, false));
        dialog.tracker.search(query);
        dialog.stations = dialog.tracker.getStations();
        EventQueue.invokeLater(new StationRowsTask(dialog, true));
    }

    /**
     * On the event thread: empties the station table, or, once the search is done, fills it.
     */
    static final class StationRowsTask implements Runnable {

        private RadioBrowserFrame dialog;
        /** False before the search: the table is only emptied. */
        private boolean searched;

        StationRowsTask(final RadioBrowserFrame dialog, final boolean searched) {
            this.dialog = dialog;
            this.searched = searched;
        }

        public final void run() {
            if (!searched) {
                dialog.tableModel.setRowCount(0);
                return;
            }
            for (int count = 0; count < dialog.stations.size(); count++) {
                // Each station is a String array. Fields 0, 1 and 5 fill the three columns, and
                // StationPlayThread reads column 2 as the station id.
                String[] item = (String[]) dialog.stations.elementAt(count);
                dialog.tableModel.insertRow(dialog.tableModel.getRowCount(),
                        new Object[] { item[0], item[1], item[5] });
            }

            // Cleared only after every row has been inserted.
            dialog.busyIndicator.setBusy(false);
        }
    }
}
