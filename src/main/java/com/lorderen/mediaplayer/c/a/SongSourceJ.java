package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** mp3realm.org, the fifteenth site SongDownloader tries. */
public final class SongSourceJ extends SongSource {
    public SongSourceJ(DownloadFrame parent) {
        super(parent, "mp3realm.org");
    }
}
