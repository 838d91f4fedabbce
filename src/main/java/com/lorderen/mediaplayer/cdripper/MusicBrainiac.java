package com.lorderen.mediaplayer.cdripper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.musicbrainz.ws.model.Artist;
import org.musicbrainz.ws.model.Release;
import org.musicbrainz.ws.model.Track;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the MusicBrainz web service which release a CD is, by its disc id.
 */
public final class MusicBrainiac {

    private static final String LOOKUP = "http://musicbrainz.org/ws/2/discid/%s?inc=%s";

    /**
     * The first release MusicBrainz knows for the disc id, or null when there is none or the
     * service can't be reached.
     */
    public Release lookupRelease(String discId, SearchFilter filter) {
	String url = String.format(LOOKUP, URLEncoder.encode(discId, StandardCharsets.UTF_8), filter.include);
	try (InputStream in = new URL(url).openStream()) {
	    NodeList releases = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
		    .getElementsByTagName("release");
	    if (releases.getLength() == 0)
		return null;
	    Element release = (Element) releases.item(0);
	    NodeList names = release.getElementsByTagName("name");
	    List<Track> tracks = new ArrayList<Track>();
	    NodeList list = release.getElementsByTagName("track");
	    for (int i = 0; i < list.getLength(); i++) {
		Element track = (Element) list.item(i);
		String length = text(track, "length");
		tracks.add(new Track(text(track, "title"), length.isEmpty() ? 0 : Long.parseLong(length)));
	    }
	    return new Release(release.getAttribute("id"), text(release, "title"),
		    new Artist(names.getLength() == 0 ? "" : names.item(0).getTextContent()), tracks);
	} catch (FileNotFoundException e) {
	    return null;
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /** The text of the first element of that name inside, "" when there is none. */
    private static String text(Element parent, String name) {
	NodeList nodes = parent.getElementsByTagName(name);
	return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
