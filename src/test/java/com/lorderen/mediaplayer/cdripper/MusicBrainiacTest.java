/*
 * Writes two silent WAVs of 2 s and 3 s into a folder, points discid.folder at it and reads the
 * disc info from it. A release is then written under releases/ in a file named after the computed
 * disc id, for an OnlineServer to serve. lookupRelease must return that release's id, title,
 * artist and tracks, and must return null for an id with no file. The proxy properties route HTTP
 * to the server, and the finally block clears them.
 */
package com.lorderen.mediaplayer.cdripper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.musicbrainz.discid.DiscInfo;
import org.musicbrainz.ws.model.Release;

import standin.online.OnlineServer;

/** A disc in the drive stand-in is looked up on the online stand-in's MusicBrainz by its disc id. */
class MusicBrainiacTest {

    @TempDir
    Path dir;

    @Test
    void releaseIsFoundByTheDiscIdOfTheTracks() throws Exception {
	File disc = dir.resolve("disc").toFile();
	disc.mkdirs();
	// 8 kHz, 8-bit, mono: one byte per frame, so 8000 * seconds bytes last exactly that many
	// seconds.
	AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
	for (int seconds : new int[] { 2, 3 })
	    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000 * seconds]), format, 8000 * seconds),
		    AudioFileFormat.Type.WAVE, new File(disc, "track" + seconds + ".wav"));
	System.setProperty("discid.folder", disc.getPath());
	OnlineServer server = new OnlineServer(dir.toFile());
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
	try {
	    // The disc id depends on the track lengths, so the release file can only be named after it
	    // is read.
	    DiscInfo info = DiscInfo.read("D:");
	    File release = dir.resolve("releases/" + info.discid + ".txt").toFile();
	    release.getParentFile().mkdirs();
	    // Blank-line-separated records: the release first, then one per track. The lengths in
	    // milliseconds match the 2 s and 3 s tracks.
	    Files.write(release.toPath(), ("id: 1e7e5a5e-0000-4000-8000-000000000001\ntitle: Two Tracks\nartist: Nobody\n\n"
		    + "title: First\nlength: 2000\n\ntitle: Second\nlength: 3000\n").getBytes(StandardCharsets.UTF_8));

	    Release found = new MusicBrainiac().lookupRelease(info.discid, SearchFilter.All);
	    assertEquals("1e7e5a5e-0000-4000-8000-000000000001", found.getId());
	    assertEquals("Two Tracks", found.getTitle());
	    assertEquals("Nobody", found.getArtist().getName());
	    assertEquals(2, found.getTracks().size());
	    assertEquals("Second", found.getTracks().get(1).getTitle());
	    assertEquals(3000, found.getTracks().get(1).getDurationInMillis());
	    // An id with no release file gives null, not an exception.
	    assertNull(new MusicBrainiac().lookupRelease("unknown-disc-id", SearchFilter.All));
	} finally {
	    System.clearProperty("discid.folder");
	    System.clearProperty("http.proxyHost");
	    System.clearProperty("http.proxyPort");
	    server.stop();
	}
    }
}
