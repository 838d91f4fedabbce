/*
 * Stand-in for the libdiscid binding (a CD drive; this machine has none).
 */
package org.musicbrainz.discid;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * The disc in the drive is the folder named by the system property {@code discid.folder}: its
 * audio files, in name order, are the tracks. Their lengths give the table of contents (75 sectors
 * a second, the first track at sector 150) and from it the MusicBrainz disc id.
 */
public class DiscInfo {

    /** The system property naming the disc folder. */
    public static final String FOLDER_PROPERTY = "discid.folder";

    /** The MusicBrainz disc id. */
    public String discid;
    /** Track number (from 1) to its first sector. */
    public Map<Integer, Integer> trackOffsets = new TreeMap<Integer, Integer>();

    public static DiscInfo read(String drive) throws DiscIdException {
	String folder = System.getProperty(FOLDER_PROPERTY);
	File[] files = folder == null ? null : new File(folder).listFiles();
	if (files == null)
	    throw new DiscIdException("No disc in drive " + drive + " (set -D" + FOLDER_PROPERTY + "=<disc folder>)");
	Arrays.sort(files);
	DiscInfo disc = new DiscInfo();
	int sector = 150;
	for (File f : files) {
	    double seconds = seconds(f);
	    if (seconds < 0)
		continue;
	    disc.trackOffsets.put(disc.trackOffsets.size() + 1, sector);
	    sector += (int) Math.round(seconds * 75);
	}
	if (disc.trackOffsets.isEmpty())
	    throw new DiscIdException("No audio tracks on the disc in " + folder);
	disc.discid = discId(disc.trackOffsets, sector);
	return disc;
    }

    /** The length of an audio file in seconds, -1 for a file that is no audio. */
    private static double seconds(File f) {
	try {
	    AudioFileFormat format = AudioSystem.getAudioFileFormat(f);
	    if (format.getFrameLength() != AudioSystem.NOT_SPECIFIED && format.getFormat().getFrameRate() > 0)
		return format.getFrameLength() / (double) format.getFormat().getFrameRate();
	    Object micros = format.properties().get("duration");
	    return micros instanceof Long ? (Long) micros / 1e6 : -1;
	} catch (UnsupportedAudioFileException | IOException e) {
	    return -1;
	}
    }

    /** SHA-1 of the hex table of contents, Base64 with '.', '_' and '-' for '+', '/' and '='. */
    private static String discId(Map<Integer, Integer> offsets, int leadOut) {
	StringBuilder toc = new StringBuilder(String.format("%02X%02X%08X", 1, offsets.size(), leadOut));
	for (int track = 1; track <= 99; track++)
	    toc.append(String.format("%08X", offsets.getOrDefault(track, 0)));
	try {
	    byte[] sha = MessageDigest.getInstance("SHA-1").digest(toc.toString().getBytes(StandardCharsets.US_ASCII));
	    return Base64.getEncoder().encodeToString(sha).replace('+', '.').replace('/', '_').replace('=', '-');
	} catch (NoSuchAlgorithmException e) {
	    throw new IllegalStateException(e);
	}
    }
}
