package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** mp3realm.org, the fifteenth site SongDownloader tries. */
public final class Mp3RealmSource extends SongSource {
    public Mp3RealmSource(DownloadFrame parent) {
        super(parent, "mp3realm.org");
    }
}
