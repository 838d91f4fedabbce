package com.lorderen.mediaplayer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Looks up song lyrics on the lyric site (ChartLyrics' direct search) for the lyric window.
 */
final class LyricFinder {

    private static final String SEARCH = "http://api.chartlyrics.com/apiv1.asmx/SearchLyricDirect?artist=%s&song=%s";

    /**
     * The lyric of a song as HTML lines for the lyric window, or null when the site has none or
     * can't be reached.
     */
    String findLyric(String artist, String title) {
	String url = String.format(SEARCH, URLEncoder.encode(artist.trim(), StandardCharsets.UTF_8),
		URLEncoder.encode(title.trim(), StandardCharsets.UTF_8));
	try (InputStream in = new URL(url).openStream()) {
	    NodeList lyric = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
		    .getElementsByTagName("Lyric");
	    String text = lyric.getLength() == 0 ? "" : lyric.item(0).getTextContent().trim();
	    if (text.isEmpty())
		return null;
	    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "")
		    .replace("\n", "<br>");
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }
}
