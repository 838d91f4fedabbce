/*
 * Builds the disc-id reply from releases/<disc id>.txt. Where MusicBrainz can list several
 * releases and media and gives tracks and recordings ids, this always answers one release with one
 * medium at position 1 and tracks without ids.
 */
package standin.online;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * musicbrainz.org web service 2, release lookup by disc id: /ws/2/discid/&lt;disc id&gt;?inc=artists+recordings
 * answers from releases/&lt;disc id&gt;.txt, whose first record is the release (id, title, artist)
 * and each further record a track (title, length in milliseconds); 404 for an unknown disc.
 */
final class MusicBrainz implements Host {

    static final String HOST = "musicbrainz.org";

    private final Catalog catalog;

    MusicBrainz(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	String discId = request.path.replaceFirst("^/ws/2/discid/", "");
	List<Map<String, String>> records = discId.equals(request.path) || discId.contains("/")
		? List.of() : catalog.records(catalog.file("releases/" + discId + ".txt"));
	if (records.isEmpty()) {
	    request.send(404, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<error><text>Not Found</text></error>\n");
	    return;
	}
	String inc = request.param("inc");
	Map<String, String> release = records.get(0);
	StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
		.append("<metadata xmlns=\"http://musicbrainz.org/ns/mmd-2.0#\"><disc id=\"").append(Catalog.xml(discId))
		.append("\"><release-list count=\"1\"><release id=\"").append(Catalog.xml(release.get("id")))
		.append("\"><title>").append(Catalog.xml(release.get("title"))).append("</title>");
	if (inc.contains("artists"))
	    xml.append("<artist-credit><name-credit><artist><name>").append(Catalog.xml(release.get("artist")))
		    .append("</name></artist></name-credit></artist-credit>");
	xml.append("<medium-list count=\"1\"><medium><position>1</position><track-list count=\"")
		.append(records.size() - 1).append("\">");
	for (int i = 1; i < records.size(); i++) {
	    Map<String, String> track = records.get(i);
	    xml.append("<track><position>").append(i).append("</position><length>")
		    .append(Catalog.xml(track.get("length"))).append("</length>");
	    if (inc.contains("recordings"))
		xml.append("<recording><title>").append(Catalog.xml(track.get("title"))).append("</title><length>")
			.append(Catalog.xml(track.get("length"))).append("</length></recording>");
	    xml.append("</track>");
	}
	request.send(200, "application/xml",
		xml.append("</track-list></medium></medium-list></release></release-list></disc></metadata>\n").toString());
    }
}
