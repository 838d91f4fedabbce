package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** myzuka.ru, the fourteenth site SongDownloader tries. */
public final class SongSourceL extends SongSource {
    public SongSourceL(DownloadFrame parent) {
        super(parent, "myzuka.ru");
    }
}
