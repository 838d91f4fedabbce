package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** findmp3s.com, the seventh site SongDownloader tries. */
public final class FindMp3sSource extends SongSource {
    public FindMp3sSource(DownloadFrame parent) {
        super(parent, "findmp3s.com");
    }
}
