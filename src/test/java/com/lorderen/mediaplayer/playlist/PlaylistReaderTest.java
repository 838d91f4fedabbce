/*
 * Reads and writes playlists through PlaylistReader in three formats. An XSPF is written from a
 * Playlist and read back. An M3U has EXTINF lines and relative paths. A PLS is fetched over HTTP
 * from a local server. Each check looks at the entries' locations, names, lengths and whether they
 * are local.
 */
package com.lorderen.mediaplayer.playlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaylistReaderTest {

  @TempDir
  Path dir;

  @Test
  void defaultXspfRoundTrip() throws Exception {
    Playlist playlist = new Playlist();
    // The space in the file name checks that the path survives being written and read back.
    String song = dir.resolve("my song.mp3").toString();
    playlist.add(new PlaylistEntry("My Song", song, 185, true));
    playlist.add(new PlaylistEntry("Radio", "http://radio.example/stream", -1, false));
    // The filter hides every entry, yet both come back from the file, so writing also saves the
    // entries the filter hides.
    playlist.filter(entry -> false);
    String file = dir.resolve("default.xspf").toString();

    PlaylistReader.write(playlist, file);
    List<PlaylistEntry> read = PlaylistReader.read(file);

    assertEquals(2, read.size());
    assertEquals(song, read.get(0).getLocation());
    assertEquals("My Song", read.get(0).getName());
    assertEquals(185, read.get(0).getLength());
    assertTrue(read.get(0).isLocal());
    assertEquals("http://radio.example/stream", read.get(1).getLocation());
    assertEquals(-1, read.get(1).getLength());
    assertFalse(read.get(1).isLocal());
  }

  @Test
  void m3uTakesExtinfAndResolvesRelativePaths() throws Exception {
    Path m3u = dir.resolve("list.m3u");
    // The blank line between entries yields no entry, and the URL line has no EXTINF before it.
    Files.writeString(m3u, "#EXTM3U\n#EXTINF:61,Artist - One\nsub/one.mp3\n\n"
        + "http://radio.example/live\n");

    List<PlaylistEntry> read = PlaylistReader.read(m3u.toString());

    assertEquals(2, read.size());
    // The relative path is resolved against the directory of the M3U file.
    assertEquals(new File(dir.toFile(), "sub/one.mp3").getPath(), read.get(0).getLocation());
    assertEquals("Artist - One", read.get(0).getName());
    // The 61 seconds from EXTINF show as "01:01".
    assertEquals("01:01", read.get(0).getDuration());
    assertFalse(read.get(1).isLocal());
    // Without EXTINF a stream has no length, shown as an empty duration.
    assertEquals("", read.get(1).getDuration());
  }

  @Test
  void tuneInPlsIsReadFromAUrlInEntryOrder() throws Exception {
    // Entry 2 comes before entry 1 in the text, and the bytes are ISO-8859-1.
    byte[] pls = ("[playlist]\nNumberOfEntries=2\nFile2=http://b.example:8000/\nTitle2=B\n"
        + "File1=http://a.example:8000/\nTitle1=(#1) A\nLength1=-1\nVersion=2\n")
        .getBytes(StandardCharsets.ISO_8859_1);
    // Port 0 lets the system pick a free port, which is then read back through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/sbin/tunein-station.pls", exchange -> {
      // Giving the exact length sends the body with a Content-Length header.
      exchange.sendResponseHeaders(200, pls.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(pls);
      }
    });
    server.start();
    try {
      List<PlaylistEntry> read = PlaylistReader.read("http://127.0.0.1:"
          + server.getAddress().getPort() + "/sbin/tunein-station.pls?id=42");

      assertEquals(2, read.size());
      // Entries come out ordered by their number, not by their place in the file, and the "(#1)"
      // prefix stays in the title.
      assertEquals("http://a.example:8000/", read.get(0).getLocation());
      assertEquals("(#1) A", read.get(0).getName());
      assertEquals("B", read.get(1).getName());
      assertFalse(read.get(0).isLocal());
    } finally {
      // Stopping with no delay frees the port even when an assertion has failed.
      server.stop(0);
    }
  }
}
