package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** dilandau.eu, the first site SongDownloader tries. */
public final class SongSourceA extends SongSource {
    public SongSourceA(DownloadFrame parent) {
        super(parent, "dilandau.eu");
    }
}
