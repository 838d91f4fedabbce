package com.lorderen.mediaplayer.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves images from the web into a folder. Failures are logged, not thrown: the callers look
 * for the saved file afterwards and carry on without it.
 */
public final class ImageDownloader {

    private static final Logger logger = LoggerFactory.getLogger(ImageDownloader.class);

    /**
     * Saves the image under the last part of its URL path, e.g. ".../covers/abc.jpg" as
     * "abc.jpg".
     */
    public void download(String url, String dir) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        download(url, dir, path.substring(path.lastIndexOf('/') + 1));
    }

    /**
     * Saves the image as dir/fileName, replacing any file of that name. The folder is made if
     * missing.
     */
    public void download(String url, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, new File(folder, fileName).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            logger.error("Image download failed: " + url, e);
        }
    }
}
