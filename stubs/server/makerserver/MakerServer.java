/*
 * Stand-in for the maker's server, which can't be had here: a plain HTTP server on this machine's loopback.
 *   GET  /more_apps  serves the list of the maker's apps from a data file (stubs/server/more_apps.json).
 *   POST /register   takes a push registration, form-encoded regId and package, and keeps it.
 * Start it from the project's folder: java stubs/server/makerserver/MakerServer.java [port [data file]]
 * The app finds it through the setting server_url (src/main/res/values/strings.xml).
 */
package makerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MakerServer {

	public static final int PORT = 8089;

	public record Registration(String regId, String packageName) {
	}

	private final HttpServer server;
	private final List<Registration> registrations = new CopyOnWriteArrayList<>();

	public MakerServer(int port, Path moreApps) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/more_apps", exchange -> reply(exchange, 200, Files.readString(moreApps)));
		server.createContext("/register", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, "POST only");
				return;
			}
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			if (form.get("regId") == null || form.get("package") == null) {
				reply(exchange, 400, "regId and package are needed");
				return;
			}
			registrations.add(new Registration(form.get("regId"), form.get("package")));
			System.out.println("registered " + form.get("package") + " as " + form.get("regId"));
			reply(exchange, 200, "OK");
		});
		server.start();
	}

	public List<Registration> getRegistrations() {
		return registrations;
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new MakerServer(port, Path.of(args.length > 1 ? args[1] : "stubs/server/more_apps.json"));
		System.out.println("The maker's server stand-in answers on http://localhost:" + port + "/");
	}
}
