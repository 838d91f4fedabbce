package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** mp3skull.com, the second site SongDownloader tries. */
public final class Mp3SkullSource extends SongSource {
    public Mp3SkullSource(DownloadFrame parent) {
        super(parent, "mp3skull.com");
    }
}
