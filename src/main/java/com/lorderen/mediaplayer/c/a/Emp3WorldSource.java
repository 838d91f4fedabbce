package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** emp3world.com, the sixth site SongDownloader tries. */
public final class Emp3WorldSource extends SongSource {
    public Emp3WorldSource(DownloadFrame parent) {
        super(parent, "emp3world.com");
    }
}
