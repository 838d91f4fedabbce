package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** prostopleer.com, the thirteenth site SongDownloader tries. */
public final class SongSourceO extends SongSource {
    public SongSourceO(DownloadFrame parent) {
        super(parent, "prostopleer.com");
    }
}
