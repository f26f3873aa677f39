// Stand-in for the store's web service and the route service (maps directions), used by tests and the start command.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class StoreServer {
	static Map<String, Object> data, wishes = new LinkedHashMap<>(), state;
	static Map<String, Integer> hits = new TreeMap<>();
	static Map<String, byte[]> uploads = new HashMap<>();
	static List<Object> regs = new ArrayList<>(), posts = new ArrayList<>(), calls = new ArrayList<>(), views = new ArrayList<>();
	static final Set<String> PATHS = Set.of("/api/services", "/shop/services", "/store/services");
	static final String HOST = "http://www.storeapp.example/img/";

	public static void main(String[] a) throws Exception {
		data = (Map<String, Object>) new JsonReader(Files.readString(Path.of("stubs/data.json"))).value();
		state = map("registrations", regs, "wishes", wishes, "feedback", new ArrayList<>(), "subs", new ArrayList<>(), "form", new ArrayList<>(),
				"askhelp", new ArrayList<>(), "posts", posts, "callrequests", calls, "views", views, "hits", hits);
		HttpServer h;
		try {
			h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			System.out.println("StoreServer: port 80 already in use, another copy serves");
			System.exit(0);
			return;
		}
		File ks = new File("target/stub-cert.p12");
		char[] pw = "changeit".toCharArray();
		if (!ks.exists()) {
			new File("target").mkdirs();
			new ProcessBuilder("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=www.storeapp.example", "-ext", "san=dns:www.storeapp.example,dns:www.shop-backend.example,dns:localhost", "-storetype", "PKCS12",
					"-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start().waitFor();
		}
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			k.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer x : new HttpServer[] { h, s }) {
			x.createContext("/", StoreServer::handle);
			x.setExecutor(Executors.newFixedThreadPool(4));
			x.start();
		}
		System.out.println("StoreServer ready on http://127.0.0.1:80 and https://127.0.0.1:443");
	}

	static void handle(HttpExchange x) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String p = x.getRequestURI().getPath().replaceAll("/+$", ""), ct = x.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> q = new LinkedHashMap<>();
			form(x.getRequestURI().getRawQuery(), q);
			String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
			if (ct == null || ct.contains("urlencoded")) form(body, q);
			q.put("scheme", x instanceof HttpsExchange ? "https" : "http");
			synchronized (StoreServer.class) {
				if (p.startsWith("/img/")) {
					out = img(p.substring(5));
					type = p.endsWith(".png") ? "image/png" : "image/jpeg";
				} else {
					Object r = p.equals("/maps/api/directions/json") ? route(q) : PATHS.contains(p) ? act(q) : null;
					out = r == null ? null : json(r).getBytes(UTF_8);
				}
			}
			if (out == null) {
				code = 404;
				type = "application/json; charset=utf-8";
				out = "{\"error\":\"not found\"}".getBytes(UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			out = json(map("error", "" + e)).getBytes(UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	static void form(String s, Map<String, String> q) {
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	static byte[] img(String n) throws IOException {
		if (uploads.containsKey(n)) return uploads.get(n);
		Path f = Path.of("stubs/img", n);
		return n.matches("[\\w-]+\\.png") && Files.exists(f) ? Files.readAllBytes(f) : null;
	}

	static Object act(Map<String, String> q) {
		String a = q.getOrDefault("action", ""), k = q.getOrDefault("clientkey", "");
		List<Object> w = (List<Object>) wishes.getOrDefault(k, new ArrayList<>());
		Map<String, Object> pro = one("products", "id", q.get("proid"));
		switch (a) {
		case "register":
			return q.getOrDefault("devkey", "").isEmpty() ? map() : add(regs, strip(q, false));
		case "tabs":
			return map("settings", data.get("settings"), "tabs", data.get("tabs"));
		case "about":
			return data.get("about");
		case "cat":
			return where("categories", "parent", "0");
		case "catpro":
			return where("categories", "parent", q.get("catid"));
		case "checkcat":
			return one("categories", "id", q.get("catid")).isEmpty() ? map() : map("type", where("products", "cat", q.get("catid")).isEmpty() ? 0 : 1);
		case "brand":
			return list("brands");
		case "products":
			String t = q.getOrDefault("type", "");
			return t.equals("cat") || t.equals("brand") ? where("products", t, q.get("id")) : List.of();
		case "prodetails":
			return pro;
		case "serdetails":
			return one("services", "id", q.get("serid"));
		case "offerdetails":
			return one("offers", "id", q.get("offerid"));
		case "exhdetails":
			return one("exhibitions", "id", q.get("exhid"));
		case "exhs":
			return where("exhibitions", "cat", q.get("cateid"));
		case "offers": case "news": case "partners": case "gallery": case "branches": case "videos": case "staff": case "timeline":
			return list(a);
		case "mustpro":
			if (k.isEmpty()) return List.of();
			List<Map<String, Object>> ps = new ArrayList<>(list("products"));
			ps.sort(Comparator.comparingInt(o -> -hits.getOrDefault("" + o.get("id"), 0)));
			return ps.subList(0, Math.min(6, ps.size()));
		case "whatsnew":
			List<Object> r = new ArrayList<>();
			for (String n : new String[] { "product", "service" })
				for (Object id : (List<Object>) ((Map<String, Object>) data.get("whatsnew")).get(n + "s")) {
					Map<String, Object> o = one(n + "s", "id", "" + id);
					if (!o.isEmpty()) {
						o = new LinkedHashMap<>(o);
						o.put("type", n);
						r.add(o);
					}
				}
			return r;
		case "wishlist":
			List<Object> l = new ArrayList<>();
			for (Object id : w) l.add(one("products", "id", "" + id));
			return l;
		case "wishcount":
			return map("count", w.size());
		case "addwish":
			if (k.isEmpty() || pro.isEmpty()) return map();
			if (!w.contains(pro.get("id"))) w.add(pro.get("id"));
			wishes.put(k, w);
			return map("message", "added");
		case "removewish":
			return w.remove(pro.get("id")) ? map("message", "removed") : map();
		case "askhelp":
			if (one("services", "id", q.get("serid")).isEmpty()) return map();
		case "feedback": case "subs": case "form":
			return add((List<Object>) state.get(a), strip(q, false));
		case "addpost":
			String im = q.getOrDefault("image", "");
			if (im.isEmpty()) return map();
			List<Map<String, Object>> tl = list("timeline");
			int n = tl.size() + 1;
			try {
				uploads.put("post" + n + ".jpg", Base64.getMimeDecoder().decode(im.replace(' ', '+')));
			} catch (IllegalArgumentException e) {
				return map();
			}
			String url = HOST + "post" + n + ".jpg";
			tl.add(0, map("id", n, "image", url, "date", java.time.LocalDate.now().toString()));
			return add(posts, map("clientkey", k, "image", url));
		case "viewpage":
			return q.getOrDefault("pageid", "").isEmpty() ? map() : add(views, strip(q, true));
		case "callrequest":
			return q.getOrDefault("id", "").isEmpty() ? map() : add(calls, strip(q, false));
		case "state":
			return state;
		}
		if (!a.startsWith("view") && !a.endsWith("share")) return null;
		if (!pro.isEmpty()) hit(q.get("proid"));
		return add(views, strip(q, true));
	}

	/**
	 * Unlike the Google Directions API, which follows roads and returns distance, duration and a
	 * polyline, this builds a fixed L-shaped route with none of those, e.g. origin "1,2" to
	 * destination "5,8" gives corner (1,8) and the four steps (1,2)→(1,5)→(1,8)→(3,8)→(5,8); an
	 * origin or destination that is not "lat,lng", such as a place name, gives INVALID_REQUEST
	 * here, while the real service geocodes it.
	 */
	static Object route(Map<String, String> q) {
		double[] o = latLng(q.get("origin")), t = latLng(q.get("destination"));
		if (o == null || t == null) return map("status", "INVALID_REQUEST", "routes", List.of());
		double[] c = { o[0], t[1] };
		double[][] p = { o, { o[0], (o[1] + c[1]) / 2 }, c, { (c[0] + t[0]) / 2, t[1] }, t };
		List<Object> steps = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			steps.add(map("start_location", point(p[i]), "end_location", point(p[i + 1]), "travel_mode", q.getOrDefault("mode", "driving").toUpperCase()));
		return map("status", "OK", "routes", List.of(map("legs", List.of(map("start_location", point(o), "end_location", point(t), "steps", steps)))));
	}

	static double[] latLng(String s) {
		try {
			String[] v = s.split(",");
			return new double[] { Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, Object> point(double[] p) {
		return map("lat", p[0], "lng", p[1]);
	}

	static void hit(String id) {
		hits.merge(id, 1, Integer::sum);
	}

	static Map<String, Object> strip(Map<String, String> q, boolean act) {
		Map<String, Object> r = new LinkedHashMap<>(q);
		if (!act) r.remove("action");
		r.remove("stid");
		return r;
	}

	static Map<String, Object> add(List<Object> l, Object o) {
		l.add(o);
		return map("message", "added");
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static List<Map<String, Object>> list(String n) {
		return (List<Map<String, Object>>) data.get(n);
	}

	static List<Object> where(String n, String f, String v) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> o : list(n)) if (String.valueOf(o.get(f)).equals(v)) r.add(o);
		return r;
	}

	static Map<String, Object> one(String n, String f, String v) {
		List<Object> r = where(n, f, v);
		return r.isEmpty() ? map() : (Map<String, Object>) r.get(0);
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	static void write(StringBuilder b, Object o) {
		String c = "";
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(c);
				c = ",";
				write(b, "" + e.getKey());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			for (Object e : (Collection<?>) o) {
				b.append(c);
				c = ",";
				write(b, e);
			}
			b.append(']');
		} else if (o instanceof String) {
			b.append('"');
			for (char ch : ((String) o).toCharArray())
				if (ch == '"' || ch == '\\') b.append('\\').append(ch);
				else if (ch < 32) b.append(String.format("\\u%04x", (int) ch));
				else b.append(ch);
			b.append('"');
		} else b.append(o);
	}

	static class JsonReader {
		final String s;
		int i;

		JsonReader(String s) {
			this.s = s;
		}

		char peek() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			return s.charAt(i);
		}

		Object value() {
			char ch = peek();
			if (ch == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				for (i++; peek() != '}'; ) {
					String k = (String) value();
					peek();
					i++;
					m.put(k, value());
					if (peek() == ',') i++;
				}
				i++;
				return m;
			}
			if (ch == '[') {
				List<Object> l = new ArrayList<>();
				for (i++; peek() != ']'; ) {
					l.add(value());
					if (peek() == ',') i++;
				}
				i++;
				return l;
			}
			if (ch == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; (ch = s.charAt(i++)) != '"'; b.append(ch))
					if (ch == '\\') {
						ch = s.charAt(i++);
						if (ch == 'u') {
							ch = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
					}
				return b.toString();
			}
			for (String lit : new String[] { "true", "false", "null" })
				if (s.startsWith(lit, i)) {
					i += lit.length();
					return lit.equals("null") ? null : Boolean.valueOf(lit);
				}
			int j = i;
			while (i < s.length() && "+-.0123456789eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(j, i);
			return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
		}
	}
}
