package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** dreammedia.ru, the fourth site SongDownloader tries. */
public final class SongSourceC extends SongSource {
    public SongSourceC(DownloadFrame parent) {
        super(parent, "dreammedia.ru");
    }
}
