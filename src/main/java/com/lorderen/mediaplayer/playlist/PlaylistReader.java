/*
 * Turns a playlist file or URL into PlaylistEntry objects and writes a Playlist out as XSPF. read
 * picks a parser by extension and passes it a base (the playlist's folder, or its URL for a remote
 * one). Each parser collects a location, title and length per item and hands them to entry, which
 * resolves the location against that base and decides between a local file and a stream. write
 * walks every entry, filtered ones included, turning local paths into file: URIs and seconds into
 * milliseconds, so read gives them back.
 */
package com.lorderen.mediaplayer.playlist;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads XSPF, M3U and PLS playlists from a file or a URL (the radio tune-in is a PLS) and writes
 * XSPF. Relative locations are taken from the playlist's folder; http, ftp and other URLs become
 * stream entries.
 */
public final class PlaylistReader {
  private static final Logger LOG = LoggerFactory.getLogger(PlaylistReader.class);
  /**
   * Namespace of every element write creates.
   */
  private static final String XSPF_NS = "http://xspf.org/ns/0/";
  /**
   * Case-insensitive key, number N and value: "title2=Foo" gives "title", "2" and "Foo".
   */
  private static final Pattern PLS_LINE = Pattern.compile("(?i)(File|Title|Length)(\\d+)=(.*)");

  /**
   * Only the static methods are used; no instances.
   */
  private PlaylistReader() {
  }

  /**
   * The entries of the playlist at path (a file or a URL), chosen by its extension: .xspf, .pls,
   * anything else as M3U. A playlist that cannot be read gives the entries read so far.
   */
  public static List<PlaylistEntry> read(String path) {
    List<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
    boolean remote = isUrl(path);
    String extension = FilenameUtils.getExtension(path.replaceAll("[?#].*$", "")).toLowerCase();
    // The stream is closed on every path; any exception is only logged below, and entries added
    // before the failure are kept.
    try (InputStream in = remote ? new URL(path).openStream() : new FileInputStream(path)) {
      // For a URL the playlist URL itself is the base; entry resolves relative locations against
      // it.
      String base = remote ? path : new File(path).getAbsoluteFile().getParent();
      if (extension.equals("xspf")) {
        readXspf(in, base, entries);
      } else {
        // M3U and PLS text is always decoded as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (extension.equals("pls")) {
          readPls(reader, base, entries);
        } else {
          readM3u(reader, base, entries);
        }
      }
    } catch (Exception e) {
      LOG.error("Can't read playlist " + path, e);
    }
    return entries;
  }

  /** Lines are locations; "#EXTINF:seconds,title" names the next one. */
  private static void readM3u(BufferedReader reader, String base, List<PlaylistEntry> entries)
      throws Exception {
    // Values of the last #EXTINF line, waiting for the next location; they are reset after use so
    // they name that one entry only.
    long length = -1;
    String title = null;
    String line;
    while ((line = reader.readLine()) != null) {
      // U+FEFF is removed so a byte order mark does not stick to the first line.
      line = line.replace("\uFEFF", "").trim();
      if (line.startsWith("#EXTINF:")) {
        int comma = line.indexOf(',');
        // "#EXTINF:215,Artist - Song" gives 215 and "Artist - Song"; without a comma the whole
        // rest is the seconds and the title is null; non-numeric seconds give -1.
        String seconds = line.substring(8, comma < 0 ? line.length() : comma).trim();
        length = seconds.matches("-?\\d+") ? Long.parseLong(seconds) : -1;
        title = comma < 0 ? null : line.substring(comma + 1).trim();
      } else if (!line.isEmpty() && !line.startsWith("#")) {
        entries.add(entry(base, line, title, length));
        length = -1;
        title = null;
      }
    }
  }

  /** [playlist] with FileN=, TitleN= and LengthN=, in the order of N. */
  private static void readPls(BufferedReader reader, String base, List<PlaylistEntry> entries)
      throws Exception {
    // Keyed by N as an Integer, so File10 comes after File3 whatever the line order.
    TreeMap<Integer, String[]> items = new TreeMap<Integer, String[]>();
    String line;
    while ((line = reader.readLine()) != null) {
      Matcher m = PLS_LINE.matcher(line.trim());
      if (m.matches()) {
        String[] item = items.get(Integer.valueOf(m.group(2)));
        if (item == null) {
          item = new String[3];
          items.put(Integer.valueOf(m.group(2)), item);
        }
        String key = m.group(1).toLowerCase();
        // Slot 0 file, 1 title, 2 length; a repeated key for the same N overwrites the earlier
        // value.
        item[key.equals("file") ? 0 : key.equals("title") ? 1 : 2] = m.group(3).trim();
      }
    }
    for (String[] item : items.values()) {
      // An item with no FileN line gives no entry.
      if (item[0] != null) {
        long length = item[2] != null && item[2].matches("-?\\d+") ? Long.parseLong(item[2]) : -1;
        entries.add(entry(base, item[0], item[1], length));
      }
    }
  }

  /** trackList/track with location, title and duration (milliseconds). */
  private static void readXspf(InputStream in, String base, List<PlaylistEntry> entries)
      throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document document = factory.newDocumentBuilder().parse(in);
    // The parser is namespace aware and "*" matches track elements in any namespace.
    NodeList tracks = document.getElementsByTagNameNS("*", "track");
    for (int i = 0; i < tracks.getLength(); i++) {
      Element track = (Element) tracks.item(i);
      String location = text(track, "location");
      if (location != null) {
        String duration = text(track, "duration");
        // "215000" gives 215 seconds; under 1000 gives 0, which PlaylistEntry shows as unknown;
        // decimals or signs give -1.
        long length = duration != null && duration.matches("\\d+")
            ? Long.parseLong(duration) / 1000 : -1;
        entries.add(entry(base, location, text(track, "title"), length));
      }
    }
  }

  private static String text(Element parent, String name) {
    NodeList nodes = parent.getElementsByTagNameNS("*", name);
    // First descendant of that name anywhere under the element, trimmed.
    return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
  }

  /**
   * An entry for a location: file: URIs and paths are local files (relative ones taken from
   * base), other URLs are streams. A missing title is the file's base name, or the URL.
   */
  private static PlaylistEntry entry(String base, String location, String title, long length)
      throws Exception {
    boolean local;
    if (location.regionMatches(true, 0, "file:", 0, 5)) {
      location = new File(new URI(location)).getAbsolutePath();
      local = true;
    } else if (isUrl(location)) {
      local = false;
    } else if (isUrl(base)) {
      location = new URL(new URL(base), location).toString();
      local = false;
    } else {
      File file = new File(location);
      // Relative paths are taken from the playlist's folder.
      location = (file.isAbsolute() ? file : new File(base, location)).getAbsolutePath();
      local = true;
    }
    if (title == null || title.isEmpty()) {
      title = local ? FilenameUtils.getBaseName(location) : location;
    }
    return new PlaylistEntry(title, location, length, local);
  }

  private static boolean isUrl(String location) {
    // A scheme of two or more characters then "://", so "C:\music\a.mp3" counts as a path, not a
    // URL.
    return location.matches("^[a-zA-Z][a-zA-Z0-9+.-]+://.*");
  }

  /** Writes every entry of the playlist, filtered or not, to path as XSPF. */
  public static void write(Playlist playlist, String path) throws PlaylistException {
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = document.createElementNS(XSPF_NS, "playlist");
      root.setAttribute("version", "1");
      document.appendChild(root);
      Element trackList = document.createElementNS(XSPF_NS, "trackList");
      root.appendChild(trackList);
      // The package-private full list, so entries the filter hides are saved too.
      for (PlaylistEntry entry : playlist.entries) {
        Element track = document.createElementNS(XSPF_NS, "track");
        String location = entry.isLocal()
            ? new File(entry.getLocation()).toURI().toString() : entry.getLocation();
        append(document, track, "location", location);
        append(document, track, "title", entry.getName());
        // Unknown lengths (0 or less) are left out; seconds × 1000 mirrors the division in
        // readXspf.
        if (entry.getLength() > 0) {
          append(document, track, "duration", String.valueOf(entry.getLength() * 1000));
        }
        trackList.appendChild(track);
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
    } catch (Exception e) {
      throw new PlaylistException("Can't write playlist " + path, e);
    }
  }

  private static void append(Document document, Element parent, String name, String value) {
    // A null value, such as a null name, gives no element at all.
    if (value != null) {
      Element element = document.createElementNS(XSPF_NS, name);
      element.setTextContent(value);
      parent.appendChild(element);
    }
  }
}
