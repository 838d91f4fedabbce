package com.lorderen.mediaplayer.c;

import com.lorderen.mediaplayer.DownloadFrame;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;

/**
 * <code>FileDownloader</code> is the class that handles the downloading of a
 * song and load it to the player
 */
public final class FileDownloader {
    /** Holds the parent reference */
    private DownloadFrame parent;
    /** Holds the bytes per megabyte unit */
    private long bytesPerMegabyte = 1048576;
    
    public FileDownloader(DownloadFrame parent) {
        this.parent = parent;
    }
    
    public int download(String host, String filepath, int length) {

        // Integer division: 1,500,000 bytes gives 1 and 900,000 gives 0. The prompt therefore
        // appears only below 1,048,576 bytes, and also for a zero or negative length.
        long sizeInMegabytes = length / bytesPerMegabyte;
        System.out.println("Size in MB: "+sizeInMegabytes);

        if (sizeInMegabytes < 1) {
            int option = JOptionPane.showConfirmDialog( parent,
                    "The music is less of 1MB. Continue?",
                    "Question",
                    JOptionPane.YES_NO_OPTION );
            // Declining returns -1, the same code saveUrl uses for a malformed URL.
            if (option == JOptionPane.YES_OPTION) {
                return saveUrl(host, filepath, length);
            } else {
                return -1;
            }

        } else {
            return saveUrl(host, filepath, length);
        }
    }
    
    /**
     * Return codes are 0 for saved and loaded, -1 for a malformed URL, -2 for an I/O error while
     * connecting, and -3 when the file cannot be opened. -4 is an I/O error while copying, -5 a
     * connect timeout, -6 a timeout during the copy, and -7 a cancelled download.
     */
    private int saveUrl(String host, String filepath, int length) {
        
        System.out.println("URL: "+host);
        System.out.println("SIZE: "+length);

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        URL url;

        // SocketTimeoutException is a subclass of IOException, so its catch must come first or
        // timeouts would be reported as -2.
        try {
            url = new URL(host);

            //Get the connection and set the timeout for read operation.
            URLConnection connection = url.openConnection();
            // Both limits are 8000 ms; the read timeout applies to each read call, not to the
            // whole download.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);

            // read bytes from connection.
            in = new BufferedInputStream(connection.getInputStream());

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return -1;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return -5;
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }

        FileOutputStream fout;
        try {
            fout = new FileOutputStream(filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(in);
            return -3;
        }
        // The output buffer matches the 2048-byte read chunk below.
        out = new BufferedOutputStream(fout, 2048);

        int chunk = 2048;
        byte[] buffer = new byte[chunk];
        int count = 0;
        int lengthCount = 0;

        parent.setProgressText("downloading...");
        try {

            while (parent.isDisplayable() && (count = in.read(buffer, 0, chunk)) != -1) {
                out.write(buffer, 0, count);
                // The percentage product is taken in long so it does not overflow int past about
                // 21 MB; for example, 524,288 of 1,048,576 bytes gives 50. An unknown length (0)
                // shows 0.
                lengthCount += count;

                //progress bar
                int percent = length == 0 ? 0 : (int) ( ( (lengthCount*100L)/length) );

                parent.setProgress( percent );
            }

            out.close();
            in.close();

            // Cancelled: the window was disposed, nothing is loaded.
            if (!parent.isDisplayable()) {
                return -7;
            }

            parent.setProgressText("Download complete");

            // The track is loaded only after both streams are closed, so the file on disk is
            // complete when the player opens it.
            PlaylistEntry track = new PlaylistEntry("", filepath, 0, true);
            PlayerGUI.getInstance().loadTrack(track);
            
            return 0;

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return -6;
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        } finally {

            // The finally block runs on every path out of the try, including success, so each
            // stream gets closed a second time there.
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
