package net.jalvirel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's own servers (VIP, price and search hosts, not to be had here): one small HTTP
 * server on 127.0.0.1. start() points the JVM settings http.proxyHost and http.proxyPort at it, so the
 * hosts that the code names reach it unchanged; it reads the host, path and query of each request:
 * - soso.service.example:118/ivip: "yes" for a user that markVip (a test's own call) marked, else "no";
 * - chat.service.example:8102/chat/: the VIP price it was started with;
 * - search.example/update: the newest version it was started with, as "versionCode@apk address";
 * - any other search.example page: an HTML page built from the request (query, user id, location).
 */
public class AppServer {
	private final HttpServer server;
	private final Set<String> vipUsers = Collections.synchronizedSet(new HashSet<String>());
	private final String price;
	private final int newestVersion;

	private AppServer(String price, int newestVersion) throws IOException {
		this.price = price;
		this.newestVersion = newestVersion;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = answer(exchange.getRequestURI());
				byte[] bytes = (body == null ? "not found" : body).getBytes("UTF-8");
				exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	public static AppServer start(String price, int newestVersion) throws IOException {
		AppServer appServer = new AppServer(price, newestVersion);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(appServer.server.getAddress().getPort()));
		return appServer;
	}

	public void markVip(String userId) {
		vipUsers.add(userId);
	}

	public void stop() {
		server.stop(0);
	}

	private String answer(URI uri) throws IOException {
		String path = uri.getRawPath();
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String host = uri.getHost() + ":" + uri.getPort();
		if (host.equals("soso.service.example:118") && path.equals("/ivip")) {
			return vipUsers.contains(params.get("userid")) ? "yes" : "no";
		}
		if (host.equals("chat.service.example:8102") && path.startsWith("/chat/")) {
			return price;
		}
		if (!"search.example".equals(uri.getHost())) {
			return null;
		}
		if (path.equals("/update")) {
			return newestVersion + "@http://search.example:118/medso-" + newestVersion + ".apk";
		}
		String query = params.containsKey("q") ? "<p>搜索：" + params.get("q") + "</p>" : "";
		return "<html><body><h1>medso</h1>" + query + "<p>userid=" + params.get("userid") + " weizhi="
				+ params.get("weizhi") + "</p></body></html>";
	}
}
