package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** myzuka.ru, the fourteenth site SongDownloader tries. */
public final class MyzukaSource extends SongSource {
    public MyzukaSource(DownloadFrame parent) {
        super(parent, "myzuka.ru");
    }
}
