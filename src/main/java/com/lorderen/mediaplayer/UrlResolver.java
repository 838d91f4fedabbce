package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.PlaylistReader;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Talks to the SHOUTcast directory: the stations of a genre, and the stream URL of a station's
 * tune-in playlist (.pls).
 */
final class UrlResolver {

    /** The station list of the directory, searched by genre. */
    private static final String DIRECTORY = "http://yp.shoutcast.com/sbin/newxml.phtml?genre=";

    /** Stations of the last search: name, now playing, genre, bitrate, listeners, id. */
    private Vector<String[]> stations = new Vector<String[]>();

    UrlResolver() {
    }

    /**
     * Fetches the stations of a genre (blocking); on failure the list is left empty.
     */
    void search(String genre) {
	Vector<String[]> found = new Vector<String[]>();
	try (InputStream in = new URL(DIRECTORY + URLEncoder.encode(genre, StandardCharsets.UTF_8)).openStream()) {
	    NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
		    .getElementsByTagName("station");
	    for (int i = 0; i < list.getLength(); i++) {
		Element s = (Element) list.item(i);
		found.add(new String[] { s.getAttribute("name"), s.getAttribute("ct"), s.getAttribute("genre"),
			s.getAttribute("br"), s.getAttribute("lc"), s.getAttribute("id") });
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	stations = found;
    }

    /** The stations found by the last search. */
    Vector<String[]> getStations() {
	return stations;
    }

    /**
     * The first stream URL of a .pls playlist (PlaylistReader reads it), or null when it can't be
     * read.
     */
    String resolveStreamUrl(String plsUrl) {
	List<PlaylistEntry> entries = PlaylistReader.read(plsUrl);
	return entries.isEmpty() ? null : entries.get(0).getLocation();
    }
}
