/*
 * Serves cover listings and images from the catalog's covers folders. Unlike the real Cover Art
 * Archive, the small and large thumbnails are both the full image itself, and edit, comment,
 * approved and back are fixed values.
 */
package standin.online;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;

/**
 * coverartarchive.org: /release/&lt;mbid&gt;/ lists the images of covers/&lt;mbid&gt;/ (files named
 * &lt;number&gt;.jpg, the first one the front) as JSON, /release/&lt;mbid&gt;/&lt;number&gt;.jpg is the
 * image; 404 for a release without covers.
 */
final class CoverArtArchive implements Host {

    static final String HOST = "coverartarchive.org";

    private final Catalog catalog;

    CoverArtArchive(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	String[] parts = request.path.split("/");
	if (parts.length < 3 || !parts[1].equals("release")) {
	    request.notFound();
	    return;
	}
	String release = "covers/" + parts[2];
	if (parts.length > 3) {
	    File image = catalog.file(release + "/" + parts[3]);
	    if (image.isFile())
		request.sendFile(image);
	    else
		request.notFound();
	    return;
	}
	List<Object> images = new ArrayList<>();
	for (File f : catalog.list(release)) {
	    if (!Catalog.baseName(f).matches("\\d+"))
		continue;
	    String url = "http://" + HOST + "/release/" + parts[2] + "/" + f.getName();
	    Map<String, Object> thumbnails = new LinkedHashMap<>();
	    thumbnails.put("small", url);
	    thumbnails.put("large", url);
	    Map<String, Object> image = new LinkedHashMap<>();
	    image.put("id", Long.parseLong(Catalog.baseName(f)));
	    image.put("edit", 1);
	    image.put("types", Collections.singletonList(images.isEmpty() ? "Front" : "Other"));
	    image.put("image", url);
	    image.put("comment", "");
	    image.put("approved", true);
	    image.put("front", images.isEmpty());
	    image.put("back", false);
	    image.put("thumbnails", thumbnails);
	    images.add(image);
	}
	if (images.isEmpty()) {
	    request.notFound();
	    return;
	}
	Map<String, Object> body = new LinkedHashMap<>();
	body.put("images", images);
	body.put("release", "http://musicbrainz.org/release/" + parts[2]);
	request.send(200, "application/json", JSONValue.toJSONString(body));
    }
}
