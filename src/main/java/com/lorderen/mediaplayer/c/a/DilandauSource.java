package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** dilandau.eu, the first site SongDownloader tries. */
public final class DilandauSource extends SongSource {
    public DilandauSource(DownloadFrame parent) {
        super(parent, "dilandau.eu");
    }
}
