package standin.online;

import java.io.File;
import java.io.IOException;

/** Any host without its own answers: the file www/&lt;host&gt;/&lt;path&gt; of the catalog. */
final class StaticFiles implements Host {

    private final Catalog catalog;

    StaticFiles(Catalog catalog) {
	this.catalog = catalog;
    }

    @Override
    public void answer(Request request) throws IOException {
	File file = new File(catalog.file("www/" + request.host), request.path);
	if (file.isDirectory())
	    file = new File(file, "index.html");
	if (file.isFile())
	    request.sendFile(file);
	else
	    request.notFound();
    }
}
