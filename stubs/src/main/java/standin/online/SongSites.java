package standin.online;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The music download sites the player's DownloadFrame names (dilandau.eu ... mp3realm.org), each
 * from its catalog folder sites/&lt;site&gt;/ of audio files named "Artist - Title.ext":
 * /search?q= lists the files whose names hold every word asked, as links followed by their size
 * ({@code <a href="http://site/files/A%20-%20B.mp3">A - B</a> (1234 bytes)}); /files/&lt;name&gt;
 * sends the file.
 */
final class SongSites implements Host {

    static final String[] SITES = { "dilandau.eu", "mp3skull.com", "pepperoni-mp3.com", "dreammedia.ru",
	    "seekasong.com", "emp3world.com", "findmp3s.com", "oth.net", "espew.net", "mp3-center.org", "downloads.nl",
	    "4shared.com", "prostopleer.com", "myzuka.ru", "mp3realm.org" };

    private final Catalog catalog;

    SongSites(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	if (request.path.equals("/search")) {
	    StringBuilder page = new StringBuilder("<html><body><ul>\n");
	    for (File f : catalog.list("sites/" + request.host))
		if (isAudio(f) && Catalog.matches(Catalog.baseName(f), request.param("q")))
		    page.append(result(request.host + "/files/" + f.getName(), f));
	    request.send(200, "text/html", page.append("</ul></body></html>\n").toString());
	} else if (request.path.startsWith("/files/")) {
	    File f = catalog.file("sites/" + request.host + "/" + request.path.substring(7));
	    if (isAudio(f))
		request.sendFile(f);
	    else
		request.notFound();
	} else {
	    request.notFound();
	}
    }

    static boolean isAudio(File f) {
	return f.isFile() && f.getName().toLowerCase().matches(".*\\.(mp3|ogg|wav|flac|au|aif|aiff)");
    }

    /** One result line: the link to host/path (path segments encoded), its name and size. */
    static String result(String hostAndPath, File f) {
	StringBuilder url = new StringBuilder("http:/");
	for (String segment : hostAndPath.split("/"))
	    url.append('/').append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
	return "<li><a href=\"" + url + "\">" + Catalog.xml(Catalog.baseName(f)) + "</a> (" + f.length()
		+ " bytes)</li>\n";
    }
}
