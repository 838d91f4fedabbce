package com.lorderen.mediaplayer.coverart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.online.OnlineServer;

/** The Amazon cover step through the a2s stand-in against the online stand-in. */
class AmazonCoverSearchTest {

    @TempDir
    Path catalog;

    @Test
    void coverUrlOfAKnownAlbumGivesItsImageAndAnUnknownOneThrows() throws Exception {
	byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 };
	Files.createDirectories(catalog.resolve("albums"));
	Files.write(catalog.resolve("albums/Miles Davis - Kind of Blue.jpg"), jpeg);
	OnlineServer server = new OnlineServer(catalog.toFile());
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
	try {
	    String url = AmazonCoverSearch.findCoverUrl("Miles Davis", "kind of blue");
	    try (InputStream in = new URL(url).openStream()) {
		assertArrayEquals(jpeg, in.readAllBytes());
	    }
	    // CoverArtFinder falls back to Echo Nest on this.
	    assertThrows(IndexOutOfBoundsException.class, () -> AmazonCoverSearch.findCoverUrl("Miles Davis", "Bitches Brew"));
	} finally {
	    System.clearProperty("http.proxyHost");
	    System.clearProperty("http.proxyPort");
	    server.stop();
	}
    }
}
