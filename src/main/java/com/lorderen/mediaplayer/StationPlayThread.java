package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

/**
 * Used for playing a station.
 */
final class StationPlayThread extends Thread {
    
    /** The radio browser dialog. */
    private RadioBrowserFrame dialog;

    /**
     * Constructor
     * 
     * @param dialog the radio browser dialog
     */
    StationPlayThread(final RadioBrowserFrame dialog) {
        this.dialog = dialog;
    }

    /**
     * Resolve the stream URL of the selected station and add it to the
     * playlist.
     */
    public final void run() {
        // Title and id are read from the row selected when the thread runs, not when it was
        // created.
        String title = dialog.stationTable.getValueAt(
                dialog.stationTable.getSelectedRow(), 0).toString();
        String id = dialog.stationTable.getValueAt(
                dialog.stationTable.getSelectedRow(), 2).toString();
        StringBuilder url = new StringBuilder();

        // Column 2 holds the station id, which is appended to the tune-in playlist URL.
        url.append("http://yp.shoutcast.com/sbin/tunein-station.pls?id=").append(id);

        System.out.println("URL: "
                + dialog.tracker.resolveStreamUrl(url.toString()));

        // resolveStreamUrl runs a second time here rather than reusing the printed result.
        PlaylistEntry ple = new PlaylistEntry(title, dialog.tracker
                .resolveStreamUrl(url.toString()), -1L, false);
        PlayerGUI.getInstance().loadTrack(ple);
        
        dialog.busyIndicator.setBusy(false);
    }
}
