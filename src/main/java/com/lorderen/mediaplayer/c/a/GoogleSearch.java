package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.DownloadFrame;

/** The web search offered when no site has the song: the files it finds anywhere. */
public final class GoogleSearch extends SongSource {
    public GoogleSearch(DownloadFrame parent) {
        super(parent, "www.google.com");
    }
}
