/*
 * Stand-in for the app's content, media and weather services (the real servers can't be had):
 * a small JDK HttpServer over the data files beside it.
 *   POST /content      form Lang ("0" Spanish, else English) and Date ("yyyy-MM-dd HH:mm:ss" or
 *                      empty): {"Status":"ACTUALIZED"} when Date is not older than the data set's
 *                      "Updated" time, else the data set with "Status":"OK".
 *   GET  /media/NAME   the file media/NAME.
 *   GET  /v1/forecast  Open-Meteo's forecast shape for today and the next three days, from
 *                      forecast.txt (date;weathercode;min;max;current temperature). A date that
 *                      the file lacks takes the row its distance from the first row falls on,
 *                      counted round the file.
 * Run alone: java stubs/server/stubserver/ContentServer.java [port] [data folder]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

	public static final int PORT = 8089;

	private static final Pattern UPDATED = Pattern.compile("\"Updated\"\\s*:\\s*\"([^\"]*)\"");

	private final HttpServer server;
	private final File dataDir;

	public ContentServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/content", this::content);
		server.createContext("/media/", this::media);
		server.createContext("/v1/forecast", this::forecast);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void content(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String file = "0".equals(form.get("Lang")) ? "content_es.json" : "content_en.json";
		String data = Files.readString(new File(dataDir, file).toPath()).trim();
		Matcher updated = UPDATED.matcher(data);
		String date = form.getOrDefault("Date", "");
		String answer;
		if (updated.find() && !date.isEmpty() && date.compareTo(updated.group(1)) >= 0)
			answer = "{\"Status\":\"ACTUALIZED\"}";
		else
			answer = "{\"Status\":\"OK\"," + data.substring(1);
		send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}

	private void media(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File file = new File(new File(dataDir, "media"), path.substring(path.lastIndexOf('/') + 1));
		if (file.isFile())
			send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		else
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private void forecast(HttpExchange ex) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dataDir, "forecast.txt").toPath())) {
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.trim().split(";"));
		}
		LocalDate first = LocalDate.parse(rows.get(0)[0]);
		LocalDate today = LocalDate.now();
		StringBuilder time = new StringBuilder(), codes = new StringBuilder(), max = new StringBuilder(), min = new StringBuilder();
		String[] current = null;
		for (int i = 0; i < 4; i++) {
			LocalDate day = today.plusDays(i);
			String[] row = null;
			for (String[] r : rows) {
				if (r[0].equals(day.toString()))
					row = r;
			}
			if (row == null)
				row = rows.get((int) Math.floorMod(ChronoUnit.DAYS.between(first, day), (long) rows.size()));
			if (i == 0)
				current = row;
			String sep = i == 0 ? "" : ",";
			time.append(sep).append('"').append(day).append('"');
			codes.append(sep).append(row[1]);
			min.append(sep).append(row[2]);
			max.append(sep).append(row[3]);
		}
		// The request's query parameters are ignored, unlike Open-Meteo, which answers near the
		// requested coordinates and sends only the daily fields asked for. This always sends the
		// same coordinates and all four daily series, and its current_weather lacks the wind and
		// time fields that Open-Meteo includes.
		String json = "{\"latitude\":38.47,\"longitude\":-1.33,"
				+ "\"current_weather\":{\"temperature\":" + current[4] + ",\"weathercode\":" + current[1] + "},"
				+ "\"daily\":{\"time\":[" + time + "],\"weathercode\":[" + codes + "],"
				+ "\"temperature_2m_max\":[" + max + "],\"temperature_2m_min\":[" + min + "]}}";
		send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		new ContentServer(port, dataDir).start();
		System.out.println("Stand-in content/media/weather server on http://localhost:" + port + "/ serving " + dataDir);
	}
}
