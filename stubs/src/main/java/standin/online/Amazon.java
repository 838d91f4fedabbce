/*
 * Serves album covers from the albums folder: the item search answers XML with at most one result,
 * whose image URL carries the file's base name as hex.
 */
package standin.online;

import java.io.File;
import java.io.IOException;

/**
 * The Amazon item search (ecs.amazonaws.com/onca/xml?Operation=ItemSearch&amp;Artist=&amp;Title=) and
 * its image host (ecx.images-amazon.com/images/I/&lt;name&gt;): the album covers of albums/,
 * named "&lt;Artist&gt; - &lt;Album&gt;.jpg".
 */
final class Amazon implements Host {

    static final String SEARCH_HOST = "ecs.amazonaws.com";
    static final String IMAGE_HOST = "ecx.images-amazon.com";

    private final Catalog catalog;

    Amazon(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	if (request.host.equals(IMAGE_HOST)) {
	    // The file name travels as hex, so the URL's last segment is plain.
	    String name = request.path.replaceFirst("^/images/I/", "").replaceFirst("\\.[^.]*$", "");
	    File file = catalog.find("albums", Catalog.unhex(name));
	    if (file == null)
		request.notFound();
	    else
		request.sendFile(file);
	    return;
	}
	if (!request.path.equals("/onca/xml") || !request.param("Operation").equals("ItemSearch")) {
	    request.notFound();
	    return;
	}
	File file = catalog.find("albums", request.param("Artist") + " - " + request.param("Title"));
	StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ItemSearchResponse>\n<Items>\n");
	xml.append("<TotalResults>").append(file == null ? 0 : 1).append("</TotalResults>\n");
	if (file != null) {
	    String ext = file.getName().substring(file.getName().lastIndexOf('.'));
	    xml.append("<Item><LargeImage><URL>http://").append(IMAGE_HOST).append("/images/I/")
		    .append(Catalog.hex(Catalog.baseName(file))).append(ext).append("</URL></LargeImage></Item>\n");
	}
	request.send(200, "text/xml", xml.append("</Items>\n</ItemSearchResponse>\n").toString());
    }
}
