// Stand-in for the app's remote hosts: serves a local sample site laid out by host and path.
package stubsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers http://HOST/PATH?QUERY with the file root/HOST/PATH?QUERY (root/HOST/PATH without a
 * query), for GET and POST alike, and shortens links for the bitly host itself.
 */
public class SiteServer {

	private static final String TEXT = "text/plain; charset=utf-8";

	private final File root;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<String> log = new ArrayList<String>();
	private final Map<String, String> shortLinks = new HashMap<String, String>();

	private SiteServer(File root, HttpServer server) {
		this.root = root;
		this.server = server;
	}

	/**
	 * Binds 127.0.0.1:port and starts serving files under root.
	 */
	public static SiteServer start(File root, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		SiteServer site = new SiteServer(root, http);
		http.createContext("/", site::handle);
		http.setExecutor(site.executor);
		http.start();
		return site;
	}

	/**
	 * Stops serving and frees the port.
	 */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * A copy of the request log: "METHOD HOSTPATH[?QUERY][ BODY]", the body for POST only.
	 */
	public synchronized List<String> requests() {
		return new ArrayList<String>(log);
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String method = ex.getRequestMethod();
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d*$", "");
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String target = host + path + (query == null ? "" : "?" + query);
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String entry = method + " " + target
					+ ("POST".equalsIgnoreCase(method) ? " " + new String(body, StandardCharsets.UTF_8) : "");
			synchronized (this) {
				log.add(entry);
				System.out.println(entry);
			}

			if (host.equals("api.bitly.com") && path.equals("/v3/shorten")) {
				send(ex, 200, TEXT, shorten(param(query, "longUrl")).getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = new File(new File(root, host), target.substring(host.length()));
			if (!file.isFile())
				send(ex, 404, TEXT, ("Not found: " + target).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, contentType(path), Files.readAllBytes(file.toPath()));
		}
	}

	/**
	 * The same long URL always gets the same link; a new one gets the next base-36 code.
	 */
	private synchronized String shorten(String longUrl) {
		return shortLinks.computeIfAbsent(longUrl,
				u -> "http://bit.ly/" + Integer.toString(shortLinks.size() + 1, 36));
	}

	/**
	 * The decoded value of name in a raw query string, or null if absent.
	 */
	private static String param(String query, String name) {
		if (query == null)
			return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name))
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
		}
		return null;
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".xml") || p.endsWith(".aspx") ? "text/xml; charset=utf-8"
				: p.endsWith(".json") ? "application/json"
				: p.endsWith(".png") ? "image/png"
				: p.endsWith(".jpg") ? "image/jpeg" : TEXT;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
