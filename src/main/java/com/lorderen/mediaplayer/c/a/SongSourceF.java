package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** findmp3s.com, the seventh site SongDownloader tries. */
public final class SongSourceF extends SongSource {
    public SongSourceF(DownloadFrame parent) {
        super(parent, "findmp3s.com");
    }
}
