package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** oth.net, the eighth site SongDownloader tries. */
public final class OthSource extends SongSource {
    public OthSource(DownloadFrame parent) {
        super(parent, "oth.net");
    }
}
