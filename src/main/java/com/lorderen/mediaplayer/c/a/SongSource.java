package com.lorderen.mediaplayer.c.a;

import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.DownloadFrame;
import com.lorderen.mediaplayer.c.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A music download site: its search page (http://&lt;site&gt;/search?q=artist+title) lists the
 * files it has as links, each followed by its size, e.g.
 * {@code <a href="http://site/files/Artist%20-%20Title.mp3">Artist - Title</a> (4194304 bytes)}.
 * The first one is saved to the cache folder through FileDownloader, which loads it.
 */
abstract class SongSource {

    private static final Pattern RESULT = Pattern
            .compile("<a href=\"([^\"]+)\"[^>]*>[^<]*</a>\\s*\\((\\d+) bytes\\)");

    private final DownloadFrame parent;
    private final String site;

    SongSource(DownloadFrame parent, String site) {
        this.parent = parent;
        this.site = site;
    }

    /**
     * Returns 1 when the song was saved and loaded, 0 when the site does not have it, -1 when the
     * site can't be read or the user declined; other codes are FileDownloader's failures.
     */
    public int download(String artist, String title) {
        this.parent.setProgressText(this.site);
        String page;
        try {
            URLConnection connection = new URL("http://" + this.site + "/search?q="
                    + URLEncoder.encode(artist + " " + title, StandardCharsets.UTF_8)).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try (InputStream in = connection.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return -1;
        }
        Matcher result = RESULT.matcher(page);
        if (!result.find()) {
            return 0;
        }
        String url = result.group(1);
        File file = new File(AppSettings.getCacheDirectory(),
                DownloadFrame.decodeUrl(url.substring(url.lastIndexOf('/') + 1)));
        int resp = new FileDownloader(this.parent).download(url, file.getPath(),
                Integer.parseInt(result.group(2)));
        // FileDownloader returns 0 when the file is saved and loaded.
        return resp == 0 ? 1 : resp;
    }
}
