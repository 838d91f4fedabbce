/*
 * Answers Echo Nest v4 calls from the catalog's artists folders and songs.txt. Unlike the
 * fixed-length ids the real service generated, artist, song and track ids here are a two-letter
 * prefix plus Catalog.hex of the names, so folder() can turn an artist id back into a folder name.
 */
package standin.online;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;

/**
 * developer.echonest.com, API v4 JSON, as the jen-api client asks it: artist/search, artist/profile
 * (bucket=biographies|blogs|news|reviews|images|video), the paged artist/&lt;bucket&gt; documents, and
 * song/search with the tracks bucket (release_image). Artists are the folders of artists/, each
 * bucket the records file of that name; songs are the records of songs.txt.
 */
final class EchoNest implements Host {

    private static final String[] BUCKETS = { "biographies", "blogs", "news", "reviews", "images", "video" };

    private final Catalog catalog;

    EchoNest(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	String method = request.path.replaceFirst("^/api/v4/", "");
	Map<String, Object> response = new LinkedHashMap<>();
	Map<String, Object> status = new LinkedHashMap<>();
	status.put("version", "4.2");
	status.put("code", 0);
	status.put("message", "Success");
	response.put("status", status);

	if (method.equals("artist/search")) {
	    List<Object> artists = new ArrayList<>();
	    for (File folder : catalog.list("artists"))
		if (folder.isDirectory() && artists.size() < request.intParam("results", 15)
			&& Catalog.matches(folder.getName(), request.param("name")))
		    artists.add(artist(folder, request.params("bucket")));
	    response.put("artists", artists);
	} else if (method.equals("artist/profile")) {
	    File folder = folder(request);
	    if (folder == null) {
		status.put("code", 5);
		status.put("message", "The Identifier specified does not exist: " + request.param("id"));
	    } else {
		response.put("artist", artist(folder, request.params("bucket")));
	    }
	} else if (method.startsWith("artist/") && bucket(method.substring(7)) && folder(request) != null) {
	    List<Map<String, String>> docs = catalog.records(new File(folder(request), method.substring(7) + ".txt"));
	    int start = Math.min(request.intParam("start", 0), docs.size());
	    int end = Math.min(start + request.intParam("results", 15), docs.size());
	    response.put("start", start);
	    response.put("total", docs.size());
	    response.put(method.substring(7), new ArrayList<>(docs.subList(start, end)));
	} else if (method.equals("song/search")) {
	    List<Object> songs = new ArrayList<>();
	    boolean limit = request.param("limit").equals("true");
	    for (Map<String, String> song : catalog.records(catalog.file("songs.txt"))) {
		if (songs.size() >= request.intParam("results", 15)
			|| !Catalog.matches(song.get("artist"), request.param("artist"))
			|| !Catalog.matches(song.get("title"), request.param("title"))
			|| (limit && song.get("release_image") == null))
		    continue;
		songs.add(song(song, request.params("bucket")));
	    }
	    response.put("songs", songs);
	} else {
	    request.notFound();
	    return;
	}
	Map<String, Object> body = new LinkedHashMap<>();
	body.put("response", response);
	request.send(200, "application/json", JSONValue.toJSONString(body));
    }

    private static boolean bucket(String name) {
	for (String b : BUCKETS)
	    if (b.equals(name))
		return true;
	return false;
    }

    private File folder(Request request) {
	String id = request.param("id");
	File folder = catalog.file("artists/" + Catalog.unhex(id.replaceFirst("^AR", "")));
	return id.startsWith("AR") && folder.isDirectory() ? folder : null;
    }

    private Map<String, Object> artist(File folder, List<String> buckets) throws IOException {
	Map<String, Object> artist = new LinkedHashMap<>();
	artist.put("id", "AR" + Catalog.hex(folder.getName()));
	artist.put("name", folder.getName());
	for (String b : buckets)
	    if (bucket(b))
		artist.put(b, catalog.records(new File(folder, b + ".txt")));
	return artist;
    }

    private static Map<String, Object> song(Map<String, String> record, List<String> buckets) {
	Map<String, Object> song = new LinkedHashMap<>();
	String catalogName = "7digital-US";
	for (String b : buckets)
	    if (b.startsWith("id:"))
		catalogName = b.substring(3);
	song.put("id", "SO" + Catalog.hex(record.get("artist") + " - " + record.get("title")));
	song.put("title", record.get("title"));
	song.put("artist_name", record.get("artist"));
	song.put("artist_id", "AR" + Catalog.hex(record.get("artist")));
	if (buckets.contains("tracks")) {
	    List<Object> tracks = new ArrayList<>();
	    if (record.get("release_image") != null) {
		Map<String, Object> track = new LinkedHashMap<>();
		track.put("catalog", catalogName);
		track.put("foreign_id", catalogName + ":track:" + song.get("id"));
		track.put("id", "TR" + ((String) song.get("id")).substring(2));
		track.put("release_image", record.get("release_image"));
		tracks.add(track);
	    }
	    song.put("tracks", tracks);
	}
	return song;
    }
}
