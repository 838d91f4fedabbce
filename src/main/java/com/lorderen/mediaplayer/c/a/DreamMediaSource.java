package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** dreammedia.ru, the fourth site SongDownloader tries. */
public final class DreamMediaSource extends SongSource {
    public DreamMediaSource(DownloadFrame parent) {
        super(parent, "dreammedia.ru");
    }
}
