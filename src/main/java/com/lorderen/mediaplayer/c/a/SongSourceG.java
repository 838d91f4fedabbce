package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** 4shared.com, the twelfth site SongDownloader tries. */
public final class SongSourceG extends SongSource {
    public SongSourceG(DownloadFrame parent) {
        super(parent, "4shared.com");
    }
}
