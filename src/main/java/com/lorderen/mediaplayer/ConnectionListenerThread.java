package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistReader;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.io.IOUtils;

/**
 * Thread that listens to incoming connections.
 * Each connection sends file paths, one per line; audio files
 * and the entries of playlist files are queued for adding.
 *
 */
final class ConnectionListenerThread extends Thread {

    /**
     * The server socket.
     */
    private ServerSocket serverSocket;

    /**
     * Receive queue.
     */
    private BatchQueueThread queue;

    /**
     * Owning receiver.
     */
    private SingleInstance owner;
    ConnectionListenerThread(final SingleInstance owner, final ServerSocket serverSocket, final BatchQueueThread queue) {
        super();
        this.owner = owner;
        this.serverSocket = serverSocket;
        this.queue = queue;
    }

    /**
     * Accepts connections and reads file paths from them.
     */
    @Override
    public final void run() {
        Socket clientSocket = null;
        OutputStream osw = null;
        BufferedReader in = null;

        try {
            while (true) {
                // Connections are served one at a time; the next accept waits until the current
                // client closes its side.
                clientSocket = serverSocket.accept();
                try {
                    in = new BufferedReader(
                            new InputStreamReader(clientSocket.getInputStream()));
                    String readStr;
                    // Each line is one path, and reading ends when the client closes the connection.
                    while ((readStr = in.readLine()) != null) {
                        File content = new File(readStr);
                        owner.logger.info("Received connection with content: {}",
                                readStr);
                        // Paths that match neither filter are logged above and otherwise skipped.
                        if (owner.audioFilter.accept(content)) {
                            // The title is the file name without its last extension, trimmed, e.g.
                            // "Artist - Song .mp3" gives "Artist - Song".
                            String title = content.getName().substring(
                                    0, content.getName().lastIndexOf(".")).trim();
                            queue.enqueue(new PlaylistEntry(
                                    title, content.getAbsolutePath(), -1L, true));

                        } else if (owner.playlistFilter.accept(content)) {
                            // Playlist entries are queued one by one, in the order the list returns
                            // them.
                            for (PlaylistEntry f : PlaylistReader.read(content.getAbsolutePath())) {
                                queue.enqueue(f);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed connection or an unreadable file ends only this connection; the
                    // next one is accepted as usual.
                    owner.logger.error(e.getMessage(), e);
                }
                // Closes this client before accepting the next; the finally block only covers the
                // connection open when the loop ends.
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(clientSocket);
                owner.logger.info("Connection finished");
            }

        } catch (Exception e) {
            // An exception here, out of accept, ends the whole listener. It is not logged
            // while SingleInstance.closing is set, as when the server socket is closed to stop the
            // thread.
            if (!SingleInstance.closing) {
                owner.logger.error(e.getMessage(), e);
            }
        } finally {
            IOUtils.closeQuietly(osw);
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(clientSocket);
        }
    }
}
