package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** 4shared.com, the twelfth site SongDownloader tries. */
public final class FourSharedSource extends SongSource {
    public FourSharedSource(DownloadFrame parent) {
        super(parent, "4shared.com");
    }
}
