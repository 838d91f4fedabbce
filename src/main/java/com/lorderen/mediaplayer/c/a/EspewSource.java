package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** espew.net, the ninth site SongDownloader tries. */
public final class EspewSource extends SongSource {
    public EspewSource(DownloadFrame parent) {
        super(parent, "espew.net");
    }
}
