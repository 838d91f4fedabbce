package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** downloads.nl, the eleventh site SongDownloader tries. */
public final class DownloadsNlSource extends SongSource {
    public DownloadsNlSource(DownloadFrame parent) {
        super(parent, "downloads.nl");
    }
}
