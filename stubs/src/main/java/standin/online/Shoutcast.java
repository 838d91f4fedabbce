/*
 * Serves the station directory, the playlists and looping station streams from stations.txt. A
 * stream's status line is HTTP/1.0 200 OK, whereas SHOUTcast v1 servers answer ICY 200 OK.
 */
package standin.online;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The SHOUTcast directory (yp.shoutcast.com: /sbin/newxml.phtml?genre=|search= station list,
 * /sbin/tunein-station.pls?id= playlist) and the stations' ICY streams (stream.shoutcast.com/&lt;id&gt;),
 * from the records of stations.txt (id, name, genre, playing, bitrate, file). A stream plays the
 * station's audio file over and over; asked with "Icy-MetaData: 1" it carries StreamTitle='playing'
 * every icy-metaint bytes. Bytes go at the station's bitrate (kbit/s, after a first burst).
 */
final class Shoutcast implements Host {

    static final String DIRECTORY_HOST = "yp.shoutcast.com";
    static final String STREAM_HOST = "stream.shoutcast.com";
    static final int META_INTERVAL = 8192;
    static final int BURST = 8 * META_INTERVAL;

    private final Catalog catalog;

    Shoutcast(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	if (request.host.equals(STREAM_HOST)) {
	    stream(request, station(request.path.substring(1)));
	} else if (request.path.equals("/sbin/newxml.phtml")) {
	    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<stationlist>\n");
	    xml.append("<tunein base=\"/sbin/tunein-station.pls\"></tunein>\n");
	    for (Map<String, String> s : catalog.records(catalog.file("stations.txt"))) {
		boolean genre = !request.param("genre").isEmpty() && Catalog.matches(s.get("genre"), request.param("genre"));
		boolean search = !request.param("search").isEmpty()
			&& Catalog.matches(s.get("name") + " " + s.get("genre") + " " + s.get("playing"), request.param("search"));
		// The lc attribute, the listener count in the real directory, is always 1 here.
		if (genre || search)
		    xml.append("<station name=\"").append(Catalog.xml(s.get("name")))
			    .append("\" mt=\"").append(Request.contentType(s.getOrDefault("file", "")))
			    .append("\" id=\"").append(Catalog.xml(s.get("id")))
			    .append("\" br=\"").append(Catalog.xml(s.getOrDefault("bitrate", "128")))
			    .append("\" genre=\"").append(Catalog.xml(s.get("genre")))
			    .append("\" ct=\"").append(Catalog.xml(s.getOrDefault("playing", "")))
			    .append("\" lc=\"1\"></station>\n");
	    }
	    request.send(200, "text/xml", xml.append("</stationlist>\n").toString());
	} else if (request.path.equals("/sbin/tunein-station.pls")) {
	    Map<String, String> s = station(request.param("id"));
	    if (s == null) {
		request.notFound();
		return;
	    }
	    request.send(200, "audio/x-scpls", "[playlist]\nnumberofentries=1\nFile1=http://" + STREAM_HOST + "/"
		    + s.get("id") + "\nTitle1=" + s.get("name") + "\nLength1=-1\nVersion=2\n");
	} else {
	    request.notFound();
	}
    }

    private Map<String, String> station(String id) throws IOException {
	for (Map<String, String> s : catalog.records(catalog.file("stations.txt")))
	    if (id.equals(s.get("id")))
		return s;
	return null;
    }

    private void stream(Request request, Map<String, String> s) throws IOException {
	File file = s == null ? null : catalog.file(s.getOrDefault("file", ""));
	if (file == null || !file.isFile()) {
	    request.notFound();
	    return;
	}
	byte[] audio = Files.readAllBytes(file.toPath());
	boolean meta = "1".equals(request.headers.get("icy-metadata"));
	request.responseHeaders.put("icy-name", s.get("name"));
	request.responseHeaders.put("icy-genre", s.get("genre"));
	request.responseHeaders.put("icy-br", s.getOrDefault("bitrate", "128"));
	if (meta)
	    request.responseHeaders.put("icy-metaint", String.valueOf(META_INTERVAL));
	byte[] title = metadata(s.getOrDefault("playing", ""));
	// Like a station: a first burst, then the bytes at the station's bit rate.
	long bytesPerSecond = Integer.parseInt(s.getOrDefault("bitrate", "128")) * 1000L / 8;
	long start = System.nanoTime();
	try {
	    OutputStream out = request.open(200, Request.contentType(file.getName()), -1);
	    byte[] chunk = new byte[META_INTERVAL];
	    for (long sent = 0;; sent += META_INTERVAL) {
		for (int i = 0; i < META_INTERVAL; i++)
		    chunk[i] = audio[(int) ((sent + i) % audio.length)];
		out.write(chunk);
		if (meta)
		    out.write(title);
		out.flush();
		long wait = start + (sent - BURST) * 1000000000L / bytesPerSecond - System.nanoTime();
		if (wait > 0)
		    Thread.sleep(wait / 1000000);
	    }
	} catch (IOException | InterruptedException e) {
	    // The listener hung up.
	}
    }

    /** An ICY metadata block: length byte (in 16s), then StreamTitle='...'; padded with zeros. */
    private static byte[] metadata(String playing) {
	byte[] text = ("StreamTitle='" + playing + "';").getBytes(StandardCharsets.UTF_8);
	int blocks = (text.length + 15) / 16;
	byte[] block = new byte[1 + blocks * 16];
	block[0] = (byte) blocks;
	System.arraycopy(text, 0, block, 1, text.length);
	return block;
    }
}
