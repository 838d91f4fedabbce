package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** espew.net, the ninth site SongDownloader tries. */
public final class SongSourceE extends SongSource {
    public SongSourceE(DownloadFrame parent) {
        super(parent, "espew.net");
    }
}
