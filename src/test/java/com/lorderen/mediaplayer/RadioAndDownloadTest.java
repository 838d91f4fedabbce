/*
 * Tests the radio browser and the download window against an OnlineServer on a local port, which
 * the JVM reaches because http.proxyHost and http.proxyPort point at it. start() writes a
 * temporary catalog that the server serves, sets the sound output and cache directory, and starts
 * one PlayerGUI that every test shares. stop() stops the player's engine and the server. Tests
 * touch Swing only through edt(), which runs the work on the event thread and rethrows its
 * exception on the test thread. They then wait with waitFor for the worker threads the clicks
 * start.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.find;
import static com.lorderen.mediaplayer.PlayerTestSupport.shown;
import static com.lorderen.mediaplayer.PlayerTestSupport.startPlayer;
import static com.lorderen.mediaplayer.PlayerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.online.OnlineServer;

/** The radio browser and the download window in the player, against the online stand-in. */
class RadioAndDownloadTest {

    @TempDir
    static Path catalog;
    static OnlineServer server;
    static PlayerGUI player;

    @BeforeAll
    static void start() throws Exception {
	// Set only when the run has not given its own output.
	if (System.getProperty("soundcard.out") == null)
	    System.setProperty("soundcard.out", catalog.resolve("heard.wav").toString());
	// Two records separated by a blank line. Only the first has a playing line, and only it is in
	// Jazz, so selecting Jazz must list exactly one row.
	write("stations.txt", "id: 7\nname: Blue Note FM\ngenre: Jazz\nplaying: Miles Davis - So What\nfile: audio/a.wav\n\n"
		+ "id: 8\nname: Rock One\ngenre: Rock\nfile: audio/a.wav\n");
	// The one-second WAV that both stations' file lines name.
	wav("audio/a.wav", 1);
	server = new OnlineServer(catalog.toFile());
	// start(0) lets the server take a free port and returns it. The proxy properties then route
	// the JVM's HTTP connections to that port.
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
	// Inside the catalog, where the download tests look for the saved song.
	AppSettings.setCacheDirectory(catalog.resolve("cache").toFile());
	player = startPlayer();
    }

    @AfterAll
    static void stop() throws Exception {
	player.audioEngine.stop();
	// These properties are JVM-wide, so they are cleared for whatever runs after this class.
	System.clearProperty("http.proxyHost");
	System.clearProperty("http.proxyPort");
	server.stop();
    }

    @Test
    void aGenreListsItsStationsAndListenPlaysTheStream() throws Exception {
	RadioBrowserFrame radio = edt(RadioBrowserFrame::new);
	JTree tree = find(radio, JTree.class);
	// A one-element array so the listener lambda can write it. With |= a single change off the
	// event thread keeps it true.
	boolean[] offEdt = new boolean[1];
	radio.tableModel.addTableModelListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
	edt(() -> {
	    // Walks the visible rows and selects the one whose node text is Jazz. The table fills
	    // later, hence the waitFor below.
	    for (int row = 0; row < tree.getRowCount(); row++)
		if (tree.getPathForRow(row).getLastPathComponent().toString().equals("Jazz"))
		    tree.setSelectionRow(row);
	    return null;
	});
	waitFor(() -> radio.tableModel.getRowCount() == 1);
	assertEquals("Blue Note FM", radio.tableModel.getValueAt(0, 0));
	assertEquals("Miles Davis - So What", radio.tableModel.getValueAt(0, 1));
	assertFalse(offEdt[0], "the station table changes on the event thread only");
	// a cleared selection, as collapsing its genre gives, loads nothing
	edt(() -> {
	    tree.clearSelection();
	    return null;
	});

	edt(() -> {
	    // Both steps run in one event-thread task, so the click sees row 0 already selected.
	    radio.stationTable.setRowSelectionInterval(0, 0);
	    button(radio, "Listen").doClick();
	    return null;
	});
	// Waits until the current track's location is the stream URL and the engine reports state 1.
	// The file-URL test waits for the same state.
	waitFor(() -> player.getCurrentTrack() != null
		&& player.getCurrentTrack().getLocation().equals("http://stream.shoutcast.com/7")
		&& player.getAudioEngine().getState() == 1);
	// The stream's ICY title names the entry.
	waitFor(() -> player.getCurrentTrack().getName().startsWith("Miles Davis - So What"));
	edt(() -> {
	    // Disposed so the frame does not stay open behind later tests.
	    radio.dispose();
	    return null;
	});
    }

    @Test
    void anHttpFileUrlPlaysWithItsInfo() throws Exception {
	// A two-second stereo WAV at the path this test pairs with the URL below.
	wav("www/media.example/a.wav", 2);
	String url = "http://media.example/a.wav";
	// Stops any playback another test left running before a new entry is played.
	player.stop();
	// As StartupTask plays the -url option.
	edt(() -> {
	    player.addTrack(new PlaylistEntry(url, url, -1, false));
	    // Selects the entry just appended, the last index, so playSelectedEntry plays it.
	    player.playlist.select(player.playlist.size() - 1);
	    player.playSelectedEntry();
	    return null;
	});
	waitFor(() -> player.getCurrentTrack() != null && player.getCurrentTrack().getLocation().equals(url)
		&& player.getAudioEngine().getState() == 1);
	// wav() always writes two channels, hence "2".
	assertEquals("2", player.getCurrentTrack().getInfo().getChannelMode());
    }

    @Test
    void aSongOnTheThirdSiteIsSavedAndLoaded() throws Exception {
	// Sinnerman appears on two sites, as 7 s and 8 s files. The other site holds only a different
	// song. The saved bytes must equal the 7-second copy, not the 8-second one.
	wav("sites/dilandau.eu/Nina Simone - Feeling Good.wav", 7);
	byte[] song = wav("sites/pepperoni-mp3.com/Nina Simone - Sinnerman.wav", 7);
	wav("sites/dreammedia.ru/Nina Simone - Sinnerman.wav", 8);
	DownloadFrame frame = openDownload("Nina Simone", "Sinnerman");
	// The progress text and a re-enabled Find button together mark the worker's end.
	waitFor(() -> "song downloaded".equals(frame.progressText) && frame.findButton.isEnabled());
	// The download is expected as "artist - title.wav" in the cache directory.
	File saved = new File(AppSettings.getCacheDirectory(), "Nina Simone - Sinnerman.wav");
	assertArrayEquals(song, Files.readAllBytes(saved.toPath()));
	waitFor(() -> player.getCurrentTrack() != null && player.getCurrentTrack().getLocation().equals(saved.getPath()));
    }

    @Test
    void aSongNoSiteHasIsOfferedToTheWebSearch() throws Exception {
	// Only under www/ and under no sites/ folder, so the site search finds nothing and the
	// question below appears.
	byte[] song = wav("www/music.example.org/mp3/Etta James - At Last.wav", 7);
	DownloadFrame frame = openDownload("Etta James", "At Last");
	JOptionPane question = shown(JOptionPane.class);
	assertEquals("Would You Like to search in Google?", question.getMessage());
	edt(() -> {
	    // Setting the option pane's value answers the dialog as a click on Yes would.
	    question.setValue(JOptionPane.YES_OPTION);
	    return null;
	});
	waitFor(() -> "song downloaded".equals(frame.progressText) && frame.findButton.isEnabled());
	assertArrayEquals(song, Files.readAllBytes(new File(AppSettings.getCacheDirectory(), "Etta James - At Last.wav").toPath()));
    }

    /** The download window, opened from the player's button, after Find for the artist and title. */
    private static DownloadFrame openDownload(String artist, String title) throws Exception {
	// The click, the lookup of the window and the filling of the fields run in one event-thread
	// task.
	return edt(() -> {
	    button(player.getFrame(), "Download music").doClick();
	    DownloadFrame frame = null;
	    // Takes a showing DownloadFrame; if several are showing, the last one listed wins.
	    for (Window w : Window.getWindows())
		if (w instanceof DownloadFrame && w.isShowing())
		    frame = (DownloadFrame) w;
	    frame.artistField.setText(artist);
	    frame.titleField.setText(title);
	    // Find's listener, as a click runs it: doClick would still be releasing the button when the
	    // worker it starts disables the button off the event thread, which Substance refuses
	    frame.findButton.getActionListeners()[0].actionPerformed(null);
	    return frame;
	});
    }

    /**
     * Depth-first search of the component tree. It returns the first AbstractButton whose text or
     * tool tip equals the argument, or null when none does.
     */
    private static AbstractButton button(Container c, String textOrTip) {
	for (Component child : c.getComponents()) {
	    if (child instanceof AbstractButton && (textOrTip.equals(((AbstractButton) child).getText())
		    || textOrTip.equals(((AbstractButton) child).getToolTipText())))
		return (AbstractButton) child;
	    // Recurses into every container, including a button that did not match.
	    AbstractButton b = child instanceof Container ? button((Container) child, textOrTip) : null;
	    if (b != null)
		return b;
	}
	return null;
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws. The arrays carry the
     * result and any exception out of the Runnable. The exception is then rethrown as is, not
     * wrapped.
     */
    private static <T> T edt(Callable<T> work) throws Exception {
	Object[] result = new Object[1];
	Exception[] failure = new Exception[1];
	SwingUtilities.invokeAndWait(() -> {
	    try {
		result[0] = work.call();
	    } catch (Exception e) {
		failure[0] = e;
	    }
	});
	if (failure[0] != null)
	    throw failure[0];
	@SuppressWarnings("unchecked")
	T t = (T) result[0];
	return t;
    }

    private static void write(String name, String text) throws Exception {
	File f = catalog.resolve(name).toFile();
	// Creates the folders the path names, such as releases/ or sites/<site>/.
	f.getParentFile().mkdirs();
	Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A WAV of a sine, seconds long (over 1 MB from 6 s on, so no size question), as its bytes. */
    private static byte[] wav(String name, int seconds) throws Exception {
	// 44100 frames a second of 4 bytes each (two 16-bit channels). 7 s gives 1,234,800 bytes, and
	// 6 s gives 1,058,400, just over 1 MB.
	byte[] pcm = new byte[seconds * 44100 * 4];
	// Steps over 16-bit samples. i / 2 is the frame index, so both channels of a frame get the
	// same 440 Hz value, at amplitude 8000.
	for (int i = 0; i < pcm.length / 2; i++) {
	    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i / 2) / 44100.0));
	    // Little-endian: low byte first, then high byte.
	    pcm[2 * i] = (byte) s;
	    pcm[2 * i + 1] = (byte) (s >> 8);
	}
	File f = catalog.resolve(name).toFile();
	f.getParentFile().mkdirs();
	// The frame count passed here is seconds * 44100, matching the PCM length.
	AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(44100, 16, 2, true, false),
		seconds * 44100), AudioFileFormat.Type.WAVE, f);
	// Returns the whole file, header included, for comparison with what gets saved.
	return Files.readAllBytes(f.toPath());
    }
}
