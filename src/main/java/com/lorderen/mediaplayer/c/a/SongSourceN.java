package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** pepperoni-mp3.com, the third site SongDownloader tries. */
public final class SongSourceN extends SongSource {
    public SongSourceN(DownloadFrame parent) {
        super(parent, "pepperoni-mp3.com");
    }
}
