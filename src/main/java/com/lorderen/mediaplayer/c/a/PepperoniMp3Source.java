package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** pepperoni-mp3.com, the third site SongDownloader tries. */
public final class PepperoniMp3Source extends SongSource {
    public PepperoniMp3Source(DownloadFrame parent) {
        super(parent, "pepperoni-mp3.com");
    }
}
