package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.Biography;
import com.echonest.api.v4.EchoNestAPI;
import com.echonest.api.v4.Params;
import com.echonest.api.v4.Video;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.online.OnlineServer;

/** The radio, lyric and artist info clients against the online stand-in, reached as proxy. */
class OnlineServicesTest {

    @TempDir
    static Path catalog;
    static OnlineServer server;

    @BeforeAll
    static void startServer() throws Exception {
	write("stations.txt", "id: 7\nname: Blue Note FM\ngenre: Jazz Blues\nplaying: Miles Davis - So What (128k)\n"
		+ "file: audio/so-what.mp3\n\nid: 8\nname: Rock One\ngenre: Rock\nfile: audio/so-what.mp3\n");
	write("audio/so-what.mp3", "ID3 audio bytes of the station");
	write("lyrics/Miles Davis - So What.txt", "So what\nif <nothing> rhymes");
	write("artists/Miles Davis/biographies.txt", "site: wikipedia\nurl: http://en.wikipedia.org/wiki/Miles_Davis\n"
		+ "text: Miles Dewey Davis III was\nan American trumpeter.\n\nsite: last.fm\nurl: http://last.fm/miles\ntext: Jazz.\n");
	write("artists/Miles Davis/video.txt", "title: Kind of Blue\nsite: youtube.com\nurl: http://www.youtube.com/watch?v=abc\n"
		+ "image_url: http://i.ytimg.com/vi/abc/0.jpg\n");
	server = new OnlineServer(catalog.toFile());
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @AfterAll
    static void stopServer() throws Exception {
	System.clearProperty("http.proxyHost");
	System.clearProperty("http.proxyPort");
	server.stop();
    }

    static void write(String name, String text) throws Exception {
	File f = catalog.resolve(name).toFile();
	f.getParentFile().mkdirs();
	Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void genreSearchListsStationsAndTheTuneInPlaysTheStream() throws Exception {
	UrlResolver resolver = new UrlResolver();
	resolver.search("Jazz");
	assertEquals(1, resolver.getStations().size());
	String[] station = resolver.getStations().get(0);
	assertEquals("Blue Note FM", station[0]);
	assertEquals("Miles Davis - So What (128k)", station[1]);
	assertEquals("7", station[5]);

	String stream = resolver.resolveStreamUrl("http://yp.shoutcast.com/sbin/tunein-station.pls?id=" + station[5]);
	URLConnection c = new URL(stream).openConnection();
	c.setRequestProperty("Icy-MetaData", "1");
	int metaint = Integer.parseInt(c.getHeaderField("icy-metaint"));
	try (DataInputStream in = new DataInputStream(c.getInputStream())) {
	    byte[] audio = new byte[metaint];
	    in.readFully(audio);
	    byte[] file = Files.readAllBytes(catalog.resolve("audio/so-what.mp3"));
	    assertArrayEquals(file, Arrays.copyOf(audio, file.length));
	    byte[] meta = new byte[in.readUnsignedByte() * 16];
	    in.readFully(meta);
	    assertTrue(new String(meta, StandardCharsets.UTF_8).startsWith("StreamTitle='Miles Davis - So What (128k)';"));
	}
    }

    @Test
    void lyricIsFoundAsHtmlLinesOrNull() {
	LyricFinder finder = new LyricFinder();
	assertEquals("So what<br>if &lt;nothing&gt; rhymes", finder.findLyric("miles davis", " So What"));
	assertNull(finder.findLyric("Miles Davis", "Freddie Freeloader"));
    }

    @Test
    void artistTabsFillFromEchoNest() throws Exception {
	// As BiographyLoader and VideoLoader ask.
	Params p = new Params();
	p.add("name", "Miles Davis");
	p.add("results", 10);
	List<Artist> artists = new EchoNestAPI("YOUR_ECHONEST_API_KEY").searchArtists(p);
	assertEquals(1, artists.size());
	List<Biography> bios = artists.get(0).getBiographies();
	assertEquals(2, bios.size());
	assertEquals("wikipedia", bios.get(0).getSite());
	assertEquals("Miles Dewey Davis III was\nan American trumpeter.", bios.get(0).getText());
	assertEquals("http://last.fm/miles", bios.get(1).getURL());
	List<Video> videos = artists.get(0).getVideos(0, 10);
	assertEquals("Kind of Blue", videos.get(0).getTitle());
	assertEquals("http://i.ytimg.com/vi/abc/0.jpg", videos.get(0).getImageURL());
    }
}
