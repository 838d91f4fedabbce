package standin.online;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the online services the player names (their hosts are gone): one HTTP server on
 * 127.0.0.1 that the player reaches as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT). Each request names its host (absolute URI, or the Host header) and is
 * answered by the {@link Host} registered for that host, from the catalog folder. A host with no
 * entry is served from the catalog's www/&lt;host&gt;/&lt;path&gt; files.
 * <p>
 * Usage: {@code OnlineServer PORT CATALOG_FOLDER}
 */
public final class OnlineServer {

    final Catalog catalog;
    /** host name -> its answers; add a host with one line here. */
    final Map<String, Host> hosts = new HashMap<>();
    private final Host files;
    private ServerSocket server;

    public OnlineServer(File catalogFolder) {
	catalog = new Catalog(catalogFolder);
	files = new StaticFiles(catalog);
	hosts.put("www.google.com", new WebSearch(catalog));
	hosts.put("developer.echonest.com", new EchoNest(catalog));
	Shoutcast shoutcast = new Shoutcast(catalog);
	hosts.put(Shoutcast.DIRECTORY_HOST, shoutcast);
	hosts.put(Shoutcast.STREAM_HOST, shoutcast);
	hosts.put(ChartLyrics.HOST, new ChartLyrics(catalog));
	hosts.put(CoverArtArchive.HOST, new CoverArtArchive(catalog));
	Amazon amazon = new Amazon(catalog);
	hosts.put(Amazon.SEARCH_HOST, amazon);
	hosts.put(Amazon.IMAGE_HOST, amazon);
	hosts.put(MusicBrainz.HOST, new MusicBrainz(catalog));
	for (String site : SongSites.SITES) hosts.put(site, new SongSites(catalog));
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
	server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	daemon(new Runnable() {
	    public void run() {
		try {
		    while (true) {
			final Socket socket = server.accept();
			daemon(new Runnable() {
			    public void run() {
				answer(socket);
			    }
			});
		    }
		} catch (IOException e) {
		    // Stopped.
		}
	    }
	});
	return server.getLocalPort();
    }

    public void stop() throws IOException {
	server.close();
    }

    private static void daemon(Runnable work) {
	Thread t = new Thread(work, "online-stand-in");
	t.setDaemon(true);
	t.start();
    }

    private void answer(Socket socket) {
	try (socket) {
	    Request request = new Request(socket);
	    System.out.println("online: " + request.uri);
	    hosts.getOrDefault(request.host, files).answer(request);
	} catch (IOException | RuntimeException e) {
	    System.out.println("online: " + e);
	}
    }

    public static void main(String[] args) throws IOException, InterruptedException {
	if (args.length != 2) {
	    System.err.println("usage: OnlineServer PORT CATALOG_FOLDER");
	    System.exit(2);
	}
	int port = new OnlineServer(new File(args[1])).start(Integer.parseInt(args[0]));
	System.out.println("Online stand-in on 127.0.0.1:" + port + ", catalog " + args[1]);
	// Serves until the process is ended.
	Thread.currentThread().join();
    }
}
