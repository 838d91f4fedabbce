/*
 * Finds the lyrics file by artist and song, case and spacing ignored, and gives as LyricId merely
 * the absolute hash of the file name.
 */
package standin.online;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The lyric site, api.chartlyrics.com: /apiv1.asmx/SearchLyricDirect?artist=&amp;song= answers a
 * GetLyricResult with the text of lyrics/&lt;Artist&gt; - &lt;Title&gt;.txt, or LyricId 0 and an
 * empty Lyric when the catalog has none.
 */
final class ChartLyrics implements Host {

    static final String HOST = "api.chartlyrics.com";

    private final Catalog catalog;

    ChartLyrics(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	if (!request.path.equals("/apiv1.asmx/SearchLyricDirect")) {
	    request.notFound();
	    return;
	}
	File file = catalog.find("lyrics", request.param("artist") + " - " + request.param("song"));
	String lyric = file == null ? "" : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	request.send(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
		+ "<GetLyricResult xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://api.chartlyrics.com/\">\n"
		+ "  <LyricId>" + (file == null ? 0 : Math.abs(file.getName().hashCode())) + "</LyricId>\n"
		+ "  <LyricSong>" + Catalog.xml(request.param("song")) + "</LyricSong>\n"
		+ "  <LyricArtist>" + Catalog.xml(request.param("artist")) + "</LyricArtist>\n"
		+ "  <Lyric>" + Catalog.xml(lyric) + "</Lyric>\n"
		+ "</GetLyricResult>\n");
    }
}
