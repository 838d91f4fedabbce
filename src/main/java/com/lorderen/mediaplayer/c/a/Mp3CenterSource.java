package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** mp3-center.org, the tenth site SongDownloader tries. */
public final class Mp3CenterSource extends SongSource {
    public Mp3CenterSource(DownloadFrame parent) {
        super(parent, "mp3-center.org");
    }
}
