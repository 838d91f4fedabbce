package standin.online;

import java.io.File;
import java.io.IOException;

/**
 * www.google.com: /search?q= lists the audio files anywhere in the catalog whose names hold every
 * word asked (the download sites' files, sites/&lt;site&gt;/, and other hosts' files,
 * www/&lt;host&gt;/&lt;path&gt;) in SongSites' result form; any other path is the connectivity
 * check's page.
 */
final class WebSearch implements Host {

    private final Catalog catalog;
    private final Host other = new Connectivity();

    WebSearch(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	if (!request.path.equals("/search")) {
	    other.answer(request);
	    return;
	}
	StringBuilder page = new StringBuilder("<html><body><ul>\n");
	for (File host : catalog.list("sites"))
	    for (File f : catalog.list("sites/" + host.getName()))
		find(host.getName() + "/files/" + f.getName(), f, request.param("q"), page);
	for (File host : catalog.list("www"))
	    find(host.getName(), host, request.param("q"), page);
	request.send(200, "text/html", page.append("</ul></body></html>\n").toString());
    }

    /** Adds the audio files at or below f (reached at hostAndPath) that match the words. */
    private void find(String hostAndPath, File f, String words, StringBuilder page) {
	if (f.isDirectory()) {
	    for (File child : Catalog.list(f))
		find(hostAndPath + "/" + child.getName(), child, words, page);
	} else if (SongSites.isAudio(f) && Catalog.matches(Catalog.baseName(f), words)) {
	    page.append(SongSites.result(hostAndPath, f));
	}
    }
}
