package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** downloads.nl, the eleventh site SongDownloader tries. */
public final class SongSourceB extends SongSource {
    public SongSourceB(DownloadFrame parent) {
        super(parent, "downloads.nl");
    }
}
