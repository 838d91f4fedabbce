/*
 * Runs the artist info, lyric and cover lookups over HTTP against a local OnlineServer that
 * answers from a temporary catalog folder; setting the JVM's http.proxyHost and http.proxyPort
 * sends requests for any host to it. startServer lays out lyric and artist texts and an image tree
 * under www before any test, and each test adds its own files with write and image. The artist
 * test runs each tab loader on the test thread and reads the table through row, which first drains
 * the event queue. The failure test points the proxy at a port with nothing listening, and the
 * cover test swaps the cache directory, restoring it in finally.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.find;
import static com.lorderen.mediaplayer.PlayerTestSupport.startPlayer;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.datatype.Artwork;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.online.OnlineServer;

/** The lyric, artist info and cover jobs against the online stand-in, reached as proxy. */
class OnlineServicesTest {

    @TempDir
    static Path catalog;
    static OnlineServer server;

    @BeforeAll
    static void startServer() throws Exception {
	// Images are served from paths below www named after the host and path of the image URLs in
	// the catalog texts.
	Files.createDirectories(catalog.resolve("www/img.example"));
	Files.createDirectories(catalog.resolve("www/i.ytimg.com/vi/abc"));
	Files.createDirectories(catalog.resolve("albums"));
	// A lyric file is named "<artist> - <title>.txt".
	write("lyrics/Miles Davis - So What.txt", "So what\nif <nothing> rhymes");
	// Records are separated by blank lines and made of "key: value" lines; this text value runs on
	// to the next line and is expected back with its newline.
	write("artists/Miles Davis/biographies.txt", "site: wikipedia\nurl: http://en.wikipedia.org/wiki/Miles_Davis\n"
		+ "text: Miles Dewey Davis III was\nan American trumpeter.\n\nsite: last.fm\nurl: http://last.fm/miles\ntext: Jazz.\n");
	// The second video's image is never written under www, so its row gets no icon, as the
	// assertNull below checks.
	write("artists/Miles Davis/video.txt", "title: Kind of Blue\nsite: youtube.com\nurl: http://www.youtube.com/watch?v=abc\n"
		+ "image_url: http://i.ytimg.com/vi/abc/0.jpg\n\ntitle: Gone\nsite: youtube.com\nurl: http://www.youtube.com/watch?v=gone\n"
		+ "image_url: http://i.ytimg.com/vi/gone/0.jpg\n");
	server = new OnlineServer(catalog.toFile());
	System.setProperty("http.proxyHost", "127.0.0.1");
	// start(0) lets the server take a free port and returns it for the proxy setting.
	System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @AfterAll
    static void stopServer() throws Exception {
	// Clearing the proxy lets later test classes connect directly.
	System.clearProperty("http.proxyHost");
	System.clearProperty("http.proxyPort");
	server.stop();
    }

    static void write(String name, String text) throws Exception {
	File f = catalog.resolve(name).toFile();
	f.getParentFile().mkdirs();
	Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] image(String format) throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	// A 4 × 4 black image encoded in the given format, here "jpg" or "png".
	ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), format, out);
	return out.toByteArray();
    }

    @Test
    void eachArtistTabFillsItsTableAndTheViewButtonShowsTheText() throws Exception {
	String a = "artists/Miles Davis/";
	write(a + "blogs.txt", "name: Jazz blog\nurl: http://blog.example/miles\nsummary: A post.\n");
	write(a + "news.txt", "name: Reissue\nurl: http://news.example/kob\nsummary: Out again.\n");
	// the second review, image and video (above) have no image to show
	write(a + "reviews.txt", "name: Kind of Blue\nurl: http://reviews.example/kob\nsummary: Five stars.\n"
		+ "image_url: http://img.example/review.png\n\nname: Gone\nurl: http://reviews.example/gone\nsummary: Lost.\n"
		+ "image_url: http://img.example/gone.png\n");
	// The second images record has no url, so only the first row gets an icon.
	write(a + "images.txt", "url: http://img.example/miles.png\n\nlicense: none\n");
	for (String img : new String[] { "www/img.example/review.png", "www/img.example/miles.png", "www/i.ytimg.com/vi/abc/0.jpg" })
	    Files.write(catalog.resolve(img), image("png"));
	// Recorded so that only a tmp folder created during the test is deleted afterwards.
	boolean hadTmp = new File("tmp").exists();
	startPlayer().setSongArtist("Miles Davis");
	ArtistInfoFrame[] opened = new ArtistInfoFrame[1];
	SwingUtilities.invokeAndWait(() -> opened[0] = new ArtistInfoFrame());
	ArtistInfoFrame frame = opened[0];
	// each table is shown and filled on the event thread
	Set<Boolean> onEventThread = ConcurrentHashMap.newKeySet();
	// Records whether each table added to the viewport, and each later change to its model,
	// happens on the event thread; the set must end up holding only true.
	frame.scrollPane.getViewport().addContainerListener(new ContainerAdapter() {
	    @Override
	    public void componentAdded(ContainerEvent e) {
		onEventThread.add(EventQueue.isDispatchThread());
		((JTable) e.getChild()).getModel().addTableModelListener(m -> onEventThread.add(EventQueue.isDispatchThread()));
	    }
	});
	try {
	    // run() is called on the test thread, so any Swing update has to be handed to the event
	    // thread by the loader itself.
	    new BiographyLoader(frame).run();
	    // The columns are site, url, an empty third column and the text, which keeps its newline.
	    assertEquals(List.of("wikipedia", "http://en.wikipedia.org/wiki/Miles_Davis", "", "Miles Dewey Davis III was\nan American trumpeter."), row(frame));
	    // Selecting row 0 and editing column 2 brings up that cell's button editor; clicking it
	    // opens the Biography window.
	    SwingUtilities.invokeAndWait(() -> {
		frame.table.setRowSelectionInterval(0, 0);
		frame.table.editCellAt(0, 2);
		((JButton) frame.table.getEditorComponent()).doClick();
	    });
	    // The window opened by the click is found as the visible frame titled "Biography".
	    JFrame shown = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getTitle().equals("Biography")).findFirst().get();
	    assertEquals("Miles Dewey Davis III was\nan American trumpeter.", find(shown.getContentPane(), JTextPane.class).getText());
	    shown.dispose();

	    new BlogSearchThread(frame).run();
	    assertEquals(List.of("Jazz blog", "http://blog.example/miles", "", "A post."), row(frame));
	    new NewsLoader(frame).run();
	    assertEquals(List.of("Reissue", "http://news.example/kob", "", "Out again."), row(frame));
	    new ReviewSearchThread(frame).run();
	    // A review whose image was served gets an icon in column 0; the second review's image was
	    // never written, so its cell is null.
	    assertEquals(List.of(ImageIcon.class, "http://reviews.example/kob", "", "Five stars."), row(frame));
	    assertNull(frame.tableModel.getValueAt(1, 0));
	    new ImageLoader(frame).run();
	    assertEquals(List.of(ImageIcon.class, "http://img.example/miles.png"), row(frame));
	    assertNull(frame.tableModel.getValueAt(1, 0));
	    new VideoLoader(frame).run();
	    // The watch address of the video becomes an embed address with the same video id.
	    assertEquals(List.of(ImageIcon.class, "Kind of Blue", "youtube.com", "http://www.youtube.com/embed/abc"), row(frame));
	    assertNull(frame.tableModel.getValueAt(1, 0));
	    // Every recorded check must have been made on the event thread.
	    assertEquals(Set.of(true), onEventThread);
	} finally {
	    frame.dispose();
	    if (!hadTmp)
		FileUtils.deleteDirectory(new File("tmp"));
	}
    }

    /** The table's first row, once the event thread has shown it; an icon cell as its class. */
    static List<Object> row(ArtistInfoFrame frame) throws Exception {
	// The empty task runs only after everything queued before it, so the loader's table updates
	// have been applied.
	SwingUtilities.invokeAndWait(() -> { });
	List<Object> row = new ArrayList<>();
	for (int c = 0; c < frame.tableModel.getColumnCount(); c++) {
	    Object v = frame.tableModel.getValueAt(0, c);
	    // Icons are replaced by their class, since two ImageIcon objects are not compared by
	    // content.
	    row.add(v instanceof ImageIcon ? ImageIcon.class : v);
	}
	return row;
    }

    @Test
    void aFailedArtistSearchStopsTheBusyIndicatorAndSaysSo() throws Exception {
	startPlayer().setSongArtist("Miles Davis");
	boolean hadTmp = new File("tmp").exists();
	ArtistInfoFrame[] opened = new ArtistInfoFrame[1];
	SwingUtilities.invokeAndWait(() -> opened[0] = new ArtistInfoFrame());
	ArtistInfoFrame frame = opened[0];
	String port = System.getProperty("http.proxyPort");
	// The socket takes a free port and then closes, leaving a port with nothing listening, so
	// every proxied request is refused.
	try (ServerSocket nobody = new ServerSocket(0)) {
	    System.setProperty("http.proxyPort", String.valueOf(nobody.getLocalPort()));
	}
	try {
	    for (Thread tab : new Thread[] { new NewsLoader(frame), new BiographyLoader(frame) }) {
		// The indicator is set busy before each loader, so a zero count afterwards shows that the
		// failure stopped it.
		frame.progressIndicator.setBusy(true);
		tab.run();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, painted(frame.progressIndicator));
		// On failure, the viewport holds this message label in place of a table.
		assertEquals("Not available now. Choose an option to try again ->", ((JLabel) frame.scrollPane.getViewport().getView()).getText());
	    }
	} finally {
	    // The working proxy port is put back for the other tests.
	    System.setProperty("http.proxyPort", port);
	    frame.dispose();
	    if (!hadTmp)
		FileUtils.deleteDirectory(new File("tmp"));
	}
    }

    /** The pixels the busy indicator paints: none once it has stopped. */
    static long painted(BusyIndicator indicator) {
	// An ARGB image starts fully transparent, with every pixel 0, so any nonzero pixel was painted
	// by the indicator.
	BufferedImage image = new BufferedImage(indicator.getWidth(), indicator.getHeight(), BufferedImage.TYPE_INT_ARGB);
	indicator.paint(image.getGraphics());
	return Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())).filter(p -> p != 0).count();
    }

    @Test
    void aLyricNotFoundOffersTheRetryThatFindsIt(@TempDir Path dir) throws Exception {
	PlayerGUI p = startPlayer();
	assertTrue(AppUtils.checkInternetConnection());
	// the window names the playing song, its tags read as on loading, by its tag title
	p.currentTrack = new PlaylistEntry("song", AudioFiles.flac(dir.resolve("song.flac").toFile(), "TITLE=Blue in Green").getPath(), -1, true);
	p.currentTrack.readTags();
	p.lyricFrame.showWindow();
	assertEquals("Lyric [Blue in Green]", p.lyricFrame.getTitle());
	// With no current track, the title shown next comes from the search's own title.
	p.currentTrack = null;
	JTextPane pane = find(p.lyricFrame.getContentPane(), JTextPane.class);
	try {
	    // Nothing is stored under this title, so the search reports not found.
	    new LyricSearchThread(p, "Miles Davis", "Freddie Freeloader").run();
	    assertTrue(text(pane).contains("Lyric NOT found!"), text(pane));
	    assertEquals("Lyric [Freddie Freeloader]", p.lyricFrame.getTitle());

	    RetryDialog retry = new RetryDialog(p.lyricFrame);
	    assertEquals("Miles Davis", retry.artistField.getText());
	    assertEquals("Freddie Freeloader", retry.titleField.getText());
	    // The text has a leading space and lower case, yet the retry must still reach the lyric
	    // stored under "So What".
	    retry.titleField.setText(" so what");
	    new RetryFindListener(retry).actionPerformed(null);
	    // Polls for up to 5 s, 100 tries of 50 ms each, while the retry's search finishes.
	    for (int i = 0; i < 100 && !text(pane).contains("rhymes"); i++)
		Thread.sleep(50);
	    // Whitespace is collapsed so the stored newline compares as a space; the angle brackets
	    // must show as plain text.
	    assertEquals("So what if <nothing> rhymes", text(pane).trim().replaceAll("\\s+", " "));
	} finally {
	    p.lyricFrame.dispose();
	}
    }

    static String text(JTextPane pane) throws Exception {
	return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    @Test
    void coverComesFromTheTagElseAmazonElseEchoNestIntoTheCoversFolder(@TempDir Path dir) throws Exception {
	PlayerGUI p = startPlayer();
	// The current cache folder is kept so that finally can restore it.
	File covers = AppSettings.getCacheDirectory();
	AppSettings.setCacheDirectory(dir.resolve("covers").toFile());
	try {
	    byte[] tagged = image("jpg");
	    File art = dir.resolve("art.jpg").toFile();
	    Files.write(art.toPath(), tagged);
	    File flac = AudioFiles.flac(dir.resolve("a.flac").toFile(), "TITLE=All Blues", "ARTIST=Miles Davis");
	    AudioFile audio = AudioFileIO.read(flac);
	    // The artwork is embedded in the FLAC's tag, the first source the lookup tries.
	    audio.getTag().setField(Artwork.createArtworkFromFile(art));
	    audio.commit();
	    // A cover taken from the tag is saved as "<title>.jpg".
	    assertCover(p, tagged, "All Blues.jpg", flac, "All Blues");

	    byte[] amazon = image("jpg");
	    // A remote album cover is stored as "<artist> - <title>.jpg" under albums; its saved name
	    // is not checked, hence the null.
	    Files.write(catalog.resolve("albums/Miles Davis - So What.jpg"), amazon);
	    assertCover(p, amazon, null, AudioFiles.flac(dir.resolve("b.flac").toFile(), "TITLE=So What", "ARTIST=Miles Davis"), "So What");

	    byte[] echoNest = image("png");
	    // A songs record gives a release_image address, and the saved cover takes the last part of
	    // that address as its name.
	    write("songs.txt", "artist: Miles Davis\ntitle: Blue in Green\nrelease_image: http://img.example/blue.png\n");
	    Files.write(catalog.resolve("www/img.example/blue.png"), echoNest);
	    assertCover(p, echoNest, "blue.png", AudioFiles.flac(dir.resolve("c.flac").toFile(), "TITLE=Blue in Green", "ARTIST=Miles Davis"), "Blue in Green");

	    // a dot that ends no file name stays in the searched title: Pt. 2 is not taken for Pt. 1
	    write("songs.txt", "artist: Miles Davis\ntitle: Bye Bye Blackbird Pt. 1\nrelease_image: http://img.example/one.png\n\n"
		    + "artist: Miles Davis\ntitle: Bye Bye Blackbird Pt. 2\nrelease_image: http://img.example/two.png\n");
	    byte[] two = image("png");
	    Files.write(catalog.resolve("www/img.example/one.png"), image("png"));
	    Files.write(catalog.resolve("www/img.example/two.png"), two);
	    // Only the bytes of two.png are accepted, which proves the Pt. 2 record was the one
	    // matched.
	    assertCover(p, two, "two.png", AudioFiles.flac(dir.resolve("d.flac").toFile(), "TITLE=Bye Bye Blackbird Pt. 2", "ARTIST=Miles Davis"), "Bye Bye Blackbird Pt. 2");
	} finally {
	    AppSettings.setCacheDirectory(covers);
	}
    }

    /** The track's cover is shown from the covers folder, holding the given bytes. */
    static void assertCover(PlayerGUI p, byte[] bytes, String name, File file, String title) throws Exception {
	PlaylistEntry track = new PlaylistEntry(title, file.getPath(), 0, true);
	track.readTags();
	// Clearing the shown cover first means a path left over from an earlier call cannot pass the
	// checks.
	p.setCoverImage("");
	p.coverArtFinder.fetchCoverForTrack(track);
	// The cover panel's text is the path of the image it shows.
	File shown = new File(p.coverPanel.getText());
	// Both sides are absolute, so a relative covers folder still compares equal.
	assertEquals(AppSettings.getCoversFolder().getAbsoluteFile(), shown.getParentFile());
	if (name != null)
	    assertEquals(name, shown.getName());
	// The saved file must hold exactly the bytes of the source image.
	assertArrayEquals(bytes, Files.readAllBytes(shown.toPath()));
    }
}
