package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** oth.net, the eighth site SongDownloader tries. */
public final class SongSourceM extends SongSource {
    public SongSourceM(DownloadFrame parent) {
        super(parent, "oth.net");
    }
}
