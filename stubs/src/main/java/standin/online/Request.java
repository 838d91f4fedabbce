/*
 * Parses a proxied HTTP request line, headers and query from one connection, and answers with
 * HTTP/1.0 and Connection: close. Any request body is never read.
 */
package standin.online;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the online stand-in (one per connection): its host, path, query and headers,
 * and the ways to answer it.
 */
final class Request {

    final URI uri;
    final String host;
    final String path;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    /** Request headers, names in lower case. */
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Extra response headers sent with the answer. */
    final Map<String, String> responseHeaders = new LinkedHashMap<>();
    private final OutputStream out;

    Request(Socket socket) throws IOException {
	InputStream in = new BufferedInputStream(socket.getInputStream());
	out = socket.getOutputStream();
	String[] requestLine = line(in).split(" ");
	for (String line; !(line = line(in)).isEmpty();) {
	    int colon = line.indexOf(':');
	    // A repeated header name keeps only its last value, whereas HTTP treats repeated fields as
	    // one combined list.
	    if (colon > 0)
		headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
	}
	uri = URI.create(requestLine.length > 1 ? requestLine[1] : "/");
	String h = uri.getHost();
	if (h == null) {
	    // Sent straight to the server rather than through it as a proxy.
	    h = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
	}
	host = h.toLowerCase(Locale.ROOT);
	path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
	String raw = uri.getRawQuery();
	if (raw != null)
	    for (String pair : raw.split("&")) {
		int eq = pair.indexOf('=');
		String key = decode(eq < 0 ? pair : pair.substring(0, eq));
		String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
		List<String> values = query.get(key);
		if (values == null) {
		    values = new ArrayList<>();
		    query.put(key, values);
		}
		values.add(value);
	    }
    }

    private static String line(InputStream in) throws IOException {
	ByteArrayOutputStream line = new ByteArrayOutputStream();
	for (int b; (b = in.read()) != -1 && b != '\n';)
	    if (b != '\r')
		line.write(b);
	return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The first value of a query parameter, or "" when absent. */
    String param(String name) {
	List<String> values = query.get(name);
	return values == null ? "" : values.get(0);
    }

    List<String> params(String name) {
	return query.getOrDefault(name, Collections.emptyList());
    }

    int intParam(String name, int otherwise) {
	try {
	    return Integer.parseInt(param(name));
	} catch (NumberFormatException e) {
	    return otherwise;
	}
    }

    /**
     * Sends the status line and headers and returns the stream for the body; length -1 means a
     * body that ends when the connection closes.
     */
    OutputStream open(int status, String contentType, long length) throws IOException {
	// Only 200 gets the reason phrase OK; every other status is labelled Not Found, whatever its
	// number.
	StringBuilder head = new StringBuilder("HTTP/1.0 ").append(status).append(status == 200 ? " OK" : " Not Found")
		.append("\r\nContent-Type: ").append(contentType).append("\r\nConnection: close\r\n");
	if (length >= 0)
	    head.append("Content-Length: ").append(length).append("\r\n");
	for (Map.Entry<String, String> h : responseHeaders.entrySet())
	    head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
	out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
	return out;
    }

    void send(int status, String contentType, byte[] body) throws IOException {
	open(status, contentType, body.length).write(body);
	out.flush();
    }

    void send(int status, String contentType, String body) throws IOException {
	send(status, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    void sendFile(File file) throws IOException {
	send(200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    void notFound() throws IOException {
	send(404, "text/plain", "Not found: " + uri);
    }

    static String contentType(String name) {
	String n = name.toLowerCase(Locale.ROOT);
	if (n.endsWith(".jpg") || n.endsWith(".jpeg"))
	    return "image/jpeg";
	if (n.endsWith(".png"))
	    return "image/png";
	if (n.endsWith(".gif"))
	    return "image/gif";
	if (n.endsWith(".mp3"))
	    return "audio/mpeg";
	if (n.endsWith(".ogg"))
	    return "application/ogg";
	if (n.endsWith(".wav"))
	    return "audio/x-wav";
	if (n.endsWith(".html") || n.endsWith(".htm"))
	    return "text/html";
	if (n.endsWith(".txt"))
	    return "text/plain";
	return "application/octet-stream";
    }

    private static String decode(String s) {
	return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
