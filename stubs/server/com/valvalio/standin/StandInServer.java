/*
 * Stand-in for the app's backend server, which cannot be had. A small HTTP server on 127.0.0.1 that
 * speaks the app's own protocol (form field "msg" = JSON of TSDatapackage, answer {header, body})
 * with the app's model classes, keeping its state in memory and computing every answer from the
 * requests it got and its seed data (stubs/server/seed/*.json, one file per area, merged). Test scope only: the app never ships it.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.valvalio.standin.StandInServer -Dstandin.port=8089
 */
package com.valvalio.standin;

import com.calvaria.mapp.model.TSBody;
import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvalio.ts.mapp.model.core.IBody;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.type.TypeReference;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StandInServer {

	/** A refused call: the header carries code and message, the body is null. */
	public static class Refusal extends Exception {
		final String code;

		public Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}

		public Refusal(String msg) {
			this("9999", msg);
		}
	}

	/** One transaction: computes the response body from the request and the server's state. */
	public interface Handler {
		TSBody handle(Call call) throws Refusal;
	}

	/** What a handler sees of one request. */
	public class Call {
		public final IBody body;
		public final String sessionId;

		Call(IBody body, String sessionId) {
			this.body = body;
			this.sessionId = sessionId;
		}

		@SuppressWarnings("unchecked")
		public <T> T req() {
			return (T) body;
		}

		/** The logged-in login name; "0001" when the session is unknown. */
		public String user() throws Refusal {
			String user = sessionId == null ? null : sessions.get(sessionId);
			if (user == null) {
				throw new Refusal("0001", "用户未登录或登录已超时");
			}
			return user;
		}
	}

	public final ObjectMapper mapper = new ObjectMapper();
	public final JsonNode seed;
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/** The client versions ybm9063 answers with; a run may change them. */
	public volatile String lastVersion, compatibleVersion;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, ArrayNode> tables = new HashMap<>();
	/** New ids count on from past every id the seed holds (B1002 the highest, as in accounts.json). */
	private long ids = 100000;
	private String updateUrl;
	private final Map<String, String> images = new HashMap<>();
	private final Path files;
	private HttpServer http;
	private int port;

	public StandInServer() throws IOException {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		ObjectNode all = mapper.createObjectNode();
		File[] parts = new File(System.getProperty("standin.seed", "stubs/server/seed")).listFiles();
		Arrays.sort(parts);
		for (File part : parts) {
			all.putAll((ObjectNode) mapper.readTree(part));
		}
		seed = all;
		files = Files.createTempDirectory("standin-files");
		lastVersion = seed.path("version").path("lastVersion").getTextValue();
		compatibleVersion = seed.path("version").path("compatibleVersion").getTextValue();
		Core.register(this);
		Account.register(this);
		Goods.register(this);
		Orders.register(this);
		MyInfo.register(this);
		Demand.register(this);
		Scrm.register(this);
		Marketing.register(this);
	}

	/** A table of the in-memory state, as rows of JSON objects; starts from the seed's array of that name. */
	public synchronized ArrayNode table(String name) {
		ArrayNode t = tables.get(name);
		if (t == null) {
			try {
				t = seed.has(name) ? (ArrayNode) mapper.readTree(seed.get(name).toString()) : mapper.createArrayNode();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			tables.put(name, t);
		}
		return t;
	}

	/** The rows of a table whose field equals the value. */
	public synchronized List<ObjectNode> rows(String table, String field, String value) {
		List<ObjectNode> found = new ArrayList<>();
		for (JsonNode row : table(table)) {
			if (value != null && value.equals(row.path(field).asText())) {
				found.add((ObjectNode) row);
			}
		}
		return found;
	}

	/** The first such row, or null. */
	public ObjectNode row(String table, String field, String value) {
		List<ObjectNode> found = rows(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Converts a row (or any JSON) to one of the app's plain model types. */
	public <T> T convert(JsonNode node, Class<T> type) {
		try {
			return mapper.readValue(node, type);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static final int PAGE_SIZE = 20;

	/** The rows of one page, 20 a page unless size says otherwise, from page 0; an empty list past the end. */
	public static <T> List<T> page(List<T> all, int page, int size) {
		size = size > 0 ? size : PAGE_SIZE;
		long from = (long) page * size;
		if (page < 0 || from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	/** Metres between two "lng,lat" points on the earth; NaN where either is not such a point. */
	public static double meters(String from, String to) {
		try {
			String[] a = from.split(","), b = to.split(",");
			if (a.length != 2 || b.length != 2) {
				return Double.NaN;
			}
			double lat1 = Math.toRadians(Double.parseDouble(a[1].trim())), lat2 = Math.toRadians(Double.parseDouble(b[1].trim()));
			double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(b[0].trim()) - Double.parseDouble(a[0].trim()));
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(h));
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** The distance in whole metres as text; "" where either point is missing. */
	public static String distance(String from, String to) {
		double m = meters(from, to);
		return Double.isNaN(m) ? "" : String.valueOf(Math.round(m));
	}

	public static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	/** A new id for a table's rows, unique within this server. */
	public synchronized String newId(String prefix) {
		return prefix + (++ids);
	}

	public void on(String bizCode, Handler handler) {
		handlers.put(bizCode, handler);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public StandInServer start(int wantedPort) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		http.createContext("/rest", this::serveRest);
		http.createContext("/files/", this::serveFile);
		http.start();
		port = http.getAddress().getPort();
		say("stand-in server on " + url());
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + port + "/rest";
	}

	/** Stores bytes as a file and returns the URL it is served at. */
	public String storeFile(String name, byte[] data) {
		try {
			String stored = UUID.randomUUID().toString().substring(0, 8) + "_" + name;
			Files.write(files.resolve(stored), data);
			return "http://127.0.0.1:" + port + "/files/" + stored;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A small solid PNG served for the key (a picture the seed names), the same URL each time. */
	public synchronized String image(String key) {
		String url = images.get(key);
		if (url == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(new Color(key.hashCode() & 0xffffff));
			g.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", png);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			url = storeFile(key.replaceAll("\\W", "_") + ".png", png.toByteArray());
			images.put(key, url);
		}
		return url;
	}

	/** The update package ybm9063 names, served with its length. */
	public synchronized String updateUrl() {
		if (updateUrl == null) {
			updateUrl = storeFile("shwsc.apk", ("shwsc " + lastVersion + "\n").repeat(2048).getBytes(StandardCharsets.UTF_8));
		}
		return updateUrl;
	}

	public void say(String line) {
		log.add(line);
		System.out.println("[stand-in] " + line);
	}

	/** Reads a part of the seed data into the app's own nested model types. */
	public <T> T seed(String field, TypeReference<T> type) {
		try {
			return mapper.readValue(seed.get(field), type);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void serveFile(HttpExchange ex) throws IOException {
		Path p = files.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
		if (!p.startsWith(files) || !Files.isRegularFile(p)) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] data = Files.readAllBytes(p);
		ex.getResponseHeaders().set("Content-Type", p.toString().endsWith(".png") ? "image/png" : "application/octet-stream");
		ex.sendResponseHeaders(200, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	private void serveRest(HttpExchange ex) throws IOException {
		String msg = null;
		for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
			if (pair.startsWith("msg=")) {
				msg = URLDecoder.decode(pair.substring(4), "UTF-8");
			}
		}
		TSHeader header = new TSHeader();
		TSBody answer = null;
		try {
			if (msg == null) {
				throw new Refusal("请求缺少msg参数");
			}
			JsonNode json = mapper.readTree(msg);
			String bizCode = json.path("header").path("bizCode").getTextValue();
			header.setBizCode(bizCode);
			Handler handler = handlers.get(bizCode);
			if (handler == null) {
				throw new Refusal("不支持的业务: " + bizCode);
			}
			IBody body = json.get("body") == null || json.get("body").isNull() ? null
					: mapper.readValue(json.get("body"), IBody.class);
			answer = handler.handle(new Call(body, cookie(ex)));
			header.setRespCode("0000");
			header.setRespMsg("成功");
		} catch (Refusal r) {
			header.setRespCode(r.code);
			header.setRespMsg(r.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			header.setRespCode("9999");
			header.setRespMsg("服务器处理失败: " + e.getMessage());
		}
		say(header.getBizCode() + " -> " + header.getRespCode() + " " + header.getRespMsg());
		byte[] out = mapper.writeValueAsString(new TSDatapackage(header, answer)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String cookie(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				part = part.trim();
				if (part.startsWith("JSESSIONID=")) {
					return part.substring("JSESSIONID=".length());
				}
			}
		}
		return null;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		new StandInServer().start(Integer.getInteger("standin.port", 8089));
	}
}
