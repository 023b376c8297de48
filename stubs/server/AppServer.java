/*
 * Stand-in for the app's server, which can't be had here. It serves, from its own data file
 * (items.txt beside it) and the request:
 *   POST /QueryUiViewAllDate.action  key, currentPage -> {"date":[items whose title holds key,
 *        ten a page],"url":icon prefix,"maxPage":n}
 *   GET  /icons/NAME                  the icon files beside it
 *   POST /addFeedback.action          content, call -> each kept in a file of its own, "add";
 *        without content "empty"
 * Run alone: java server.AppServer [port] [feedback folder]; runs of the app point the system
 * property cloudar.server at getBaseUrl().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
	private static final int PAGE_SIZE = 10;
	private final HttpServer http;
	private final File feedbackDir;
	private final List<String[]> items = new ArrayList<String[]>();
	private int feedbackCount;

	private AppServer(int port, File feedbackDir) throws IOException {
		this.feedbackDir = feedbackDir;
		BufferedReader in = new BufferedReader(new InputStreamReader(
				AppServer.class.getResourceAsStream("items.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				items.add(line.split("\t"));
			}
		}
		in.close();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/QueryUiViewAllDate.action", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> p = params(ex);
				answer(ex, "application/json", list(p.getOrDefault("key", ""), p.get("currentPage")));
			}
		});
		http.createContext("/addFeedback.action", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> p = params(ex);
				answer(ex, "text/plain", feedback(p.getOrDefault("content", ""), p.getOrDefault("call", "")));
			}
		});
		http.createContext("/icons/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring("/icons/".length());
				InputStream icon = name.matches("\\w+\\.png") ? AppServer.class.getResourceAsStream("icons/" + name) : null;
				if (icon == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.getResponseHeaders().set("Content-Type", "image/png");
					send(ex, icon.readAllBytes());
					icon.close();
				}
				ex.close();
			}
		});
		http.start();
	}

	public static AppServer start(int port, File feedbackDir) throws IOException {
		return new AppServer(port, feedbackDir);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** One page of the items whose title holds key, and the page count. */
	String list(String key, String currentPage) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] item : items) {
			if (item[4].contains(key)) {
				found.add(item);
			}
		}
		int page = currentPage == null ? 1 : Integer.parseInt(currentPage);
		int maxPage = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int from = (page - 1) * PAGE_SIZE, to = Math.min(found.size(), page * PAGE_SIZE);
		StringBuilder json = new StringBuilder("{\"date\":[");
		for (int i = Math.max(0, from); i < to; i++) {
			String[] it = found.get(i);
			json.append(i > from ? "," : "")
					.append("{\"viewid\":\"").append(it[0])
					.append("\",\"scenesresourceid\":\"").append(it[1])
					.append("\",\"hot\":\"").append(it[2])
					.append("\",\"icon\":\"").append(it[3])
					.append("\",\"title\":\"").append(it[4])
					.append("\",\"details\":\"").append(it[5]).append("\"}");
		}
		return json.append("],\"url\":\"").append(getBaseUrl()).append("/icons/\",\"maxPage\":\"")
				.append(maxPage).append("\"}").toString();
	}

	/** Keeps one feedback in a file of its own. */
	synchronized String feedback(String content, String call) throws IOException {
		if (content.isEmpty()) {
			return "empty";
		}
		feedbackDir.mkdirs();
		OutputStream out = new FileOutputStream(new File(feedbackDir, "feedback-" + (++feedbackCount) + ".txt"));
		out.write(("content=" + content + "\ncall=" + call + "\n").getBytes(StandardCharsets.UTF_8));
		out.close();
		return "add";
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(body);
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static void answer(HttpExchange ex, String type, String text) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		send(ex, text.getBytes(StandardCharsets.UTF_8));
		ex.close();
	}

	private static void send(HttpExchange ex, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	public static void main(String[] args) throws IOException {
		AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "feedback"));
		System.out.println("app server stand-in at " + server.getBaseUrl());
	}
}
