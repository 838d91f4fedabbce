package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** seekasong.com, the fifth site SongDownloader tries. */
public final class SeekASongSource extends SongSource {
    public SeekASongSource(DownloadFrame parent) {
        super(parent, "seekasong.com");
    }
}
