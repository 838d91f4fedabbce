package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** prostopleer.com, the thirteenth site SongDownloader tries. */
public final class ProstopleerSource extends SongSource {
    public ProstopleerSource(DownloadFrame parent) {
        super(parent, "prostopleer.com");
    }
}
