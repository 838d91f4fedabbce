package standin.online;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The online stand-in's catalog folder (plain files, see README):
 * <pre>
 * artists/&lt;Artist&gt;/biographies.txt, blogs.txt, news.txt, reviews.txt, images.txt, video.txt
 * songs.txt                       Echo Nest song search (artist, title, release_image)
 * stations.txt                    SHOUTcast (id, name, genre, playing, bitrate, file)
 * lyrics/&lt;Artist&gt; - &lt;Title&gt;.txt
 * albums/&lt;Artist&gt; - &lt;Album&gt;.jpg   Amazon item search
 * releases/&lt;disc id&gt;.txt          MusicBrainz (first record the release, then one per track)
 * covers/&lt;release id&gt;/&lt;n&gt;.jpg     Cover Art Archive
 * sites/&lt;site&gt;/&lt;Artist&gt; - &lt;Title&gt;.mp3  a music download site's files (also found by the web search)
 * www/&lt;host&gt;/&lt;path&gt;              any other host's files (images the records point at)
 * </pre>
 * A .txt of records holds blocks separated by blank lines; each line is "key: value", and a line
 * without a key continues the value above it on a new line.
 */
final class Catalog {

    final File folder;

    Catalog(File folder) {
	this.folder = folder;
    }

    File file(String relative) {
	return new File(folder, relative);
    }

    /** The records of a catalog file, none when it is missing. */
    List<Map<String, String>> records(File file) throws IOException {
	List<Map<String, String>> records = new ArrayList<>();
	if (!file.isFile())
	    return records;
	Map<String, String> record = null;
	String last = null;
	for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
	    if (line.trim().isEmpty()) {
		record = null;
		continue;
	    }
	    int colon = line.indexOf(':');
	    String key = colon > 0 ? line.substring(0, colon).trim() : "";
	    if (record == null) {
		record = new LinkedHashMap<>();
		records.add(record);
		last = null;
	    }
	    if (!key.isEmpty() && key.matches("[A-Za-z_.]+")) {
		record.put(key, line.substring(colon + 1).trim());
		last = key;
	    } else if (last != null) {
		record.put(last, record.get(last) + "\n" + line);
	    }
	}
	return records;
    }

    /** The entries of a catalog folder, sorted by name, none when it is missing. */
    File[] list(String relative) {
	return list(file(relative));
    }

    static File[] list(File folder) {
	File[] files = folder.listFiles();
	if (files == null)
	    return new File[0];
	Arrays.sort(files);
	return files;
    }

    /** The entry of a folder whose name, without extension, is the given name (case and spacing ignored). */
    File find(String relative, String name) {
	for (File f : list(relative))
	    if (same(baseName(f), name))
		return f;
	return null;
    }

    static String baseName(File f) {
	String n = f.getName();
	int dot = n.lastIndexOf('.');
	return f.isDirectory() || dot <= 0 ? n : n.substring(0, dot);
    }

    /** Lower case, single spaces, no spaces at the ends. */
    static String norm(String s) {
	return s == null ? "" : s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    static boolean same(String a, String b) {
	return norm(a).equals(norm(b));
    }

    /** Whether the words asked for all occur in the text. */
    static boolean matches(String text, String asked) {
	String t = norm(text);
	for (String word : norm(asked).split(" "))
	    if (!t.contains(word))
		return false;
	return true;
    }

    /** A name as hex digits, so it can stand in an id or a URL and be read back. */
    static String hex(String s) {
	StringBuilder b = new StringBuilder();
	for (byte x : s.getBytes(StandardCharsets.UTF_8))
	    b.append(String.format("%02X", x));
	return b.toString();
    }

    static String unhex(String s) {
	try {
	    byte[] bytes = new byte[s.length() / 2];
	    for (int i = 0; i < bytes.length; i++)
		bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
	    return new String(bytes, StandardCharsets.UTF_8);
	} catch (NumberFormatException e) {
	    return "";
	}
    }

    static String xml(String s) {
	return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		.replace("\"", "&quot;");
    }
}
