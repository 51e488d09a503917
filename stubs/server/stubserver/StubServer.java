package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test-side stub server (stand-in for the app's and the SDK's servers; never used by the app itself).
 *
 * StubServer.start() (idempotent, call it from every test that needs the network) binds, on 127.0.0.1,
 * port 80 (HTTP), 443 (HTTPS) and 8686 (HTTP). stubs/hosts (-Djdk.net.hosts.file, set in the surefire
 * argLine and by /tmp/runtest.sh) maps every *.example host of the code to 127.0.0.1, so the app's own
 * URLs land here. TLS: at start a self-signed certificate naming every host of stubs/hosts is made with
 * the JDK's keytool in a temp folder; the same start sets javax.net.ssl.trustStore to a store holding it,
 * SSLContext.setDefault and HttpsURLConnection.setDefaultSSLSocketFactory, so HttpURLConnection, Volley and
 * org.apache.http's DefaultHttpClient trust it.
 *
 * Handlers: every class of package stubserver in stubs/server with a `static void register()` is
 * registered at start (e.g. StoreApi). A handler is registered per path, for any host and port:
 *   StubServer.handle("/api/getAll", r -> ...);              // any host
 *   StubServer.handle("api.gameportal.example", "/config.html", r -> ...);   // one host (wins over any host)
 *   StubServer.handle("/files/*", r -> ...);                  // path prefix
 * A handler gets a Request (method, host, port, path, query, params = query + url-encoded form, body,
 * headers) and returns a String (JSON if it starts with { or [, else text), a byte[] (a file), a Map/List
 * (written as JSON), a Reply (status, type, body) or null (404). Helpers: json(), parseJson(), page()
 * (Limit/Offset -> {rows, total}), filter() (keep rows whose field equals the request's parameter).
 * Unknown paths answer 404 {"status":"false"} and are logged on stderr as "stubserver: no handler".
 * main() runs it alone (for the start command or by hand).
 */
public final class StubServer {

	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	public static final class Request {
		public String method, host, path, query;
		public int port;
		public byte[] body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new LinkedHashMap<String, String>();

		/** The parameter's value, or "" when absent. */
		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private static boolean started;

	/** Adds or replaces the handler of a path (any host). A path ending in "*" matches by prefix. */
	public static void handle(String path, Handler h) {
		handlers.put(path, h);
	}

	/** Adds or replaces the handler of a path on one host only. */
	public static void handle(String host, String path, Handler h) {
		handlers.put(host.toLowerCase() + path, h);
	}

	/** The stubs/ folder (the parent of the hosts file). */
	public static File dir() {
		String hosts = System.getProperty("jdk.net.hosts.file");
		return hosts != null ? new File(hosts).getAbsoluteFile().getParentFile() : new File("stubs").getAbsoluteFile();
	}

	/** Runs the server alone until killed (java -Djdk.net.hosts.file=stubs/hosts -cp ... stubserver.StubServer). */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stubserver: listening on 127.0.0.1:80, 443, 8686");
		Thread.currentThread().join();
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			registerAll();
			// The servers are JVM-wide (kept in the system properties); a second Robolectric sandbox
			// loads this class again and only points the servers at its own handlers.
			Map<Object, Object> props = System.getProperties();
			Object[] servers = (Object[]) props.get("stubserver.servers");
			if (servers == null) {
				servers = bind();
				props.put("stubserver.servers", servers);
			}
			com.sun.net.httpserver.HttpHandler dispatch = StubServer::dispatch;
			for (Object s : servers) {
				HttpServer server = (HttpServer) s;
				try {
					server.removeContext("/");
				} catch (IllegalArgumentException none) {
				}
				server.createContext("/", dispatch);
			}
			trust();
			started = true;
		} catch (Exception e) {
			throw new RuntimeException("stub server did not start", e);
		}
	}

	private static void registerAll() throws Exception {
		java.net.URL self = StubServer.class.getClassLoader().getResource("stubserver/StubServer.class");
		File[] files = self != null && "file".equals(self.getProtocol()) ? new File(self.toURI()).getParentFile().listFiles() : null;
		for (File f : files == null ? new File[0] : files) {
			String n = f.getName();
			if (n.endsWith(".class") && !n.contains("$")) {
				Method[] methods;
				try {
					methods = Class.forName("stubserver." + n.substring(0, n.length() - 6), false, StubServer.class.getClassLoader()).getDeclaredMethods();
				} catch (LinkageError needsAndroid) {
					continue; // e.g. a test-side class that needs android when run alone
				}
				for (Method m : methods) {
					if (m.getName().equals("register") && m.getParameterCount() == 0 && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
						m.setAccessible(true);
						m.invoke(null);
					}
				}
			}
		}
	}

	private static SSLContext ssl;

	private static Object[] bind() throws Exception {
		final Object[] out = new Object[3];
		final Exception[] err = new Exception[1];
		// Made in a daemon thread so the servers' dispatcher threads are daemons too.
		Thread t = new Thread(() -> {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				HttpServer alt = HttpServer.create(new InetSocketAddress("127.0.0.1", 8686), 50);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
				// The JDK's TLS classes (sun.security.ssl.NamedGroup) fail for the whole JVM if first loaded while
				// Robolectric's Conscrypt is the first provider (it throws on the JDK's binary EC curves): the
				// server's JDK context is made, and those classes loaded, with Conscrypt set aside.
				java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
				java.security.Security.removeProvider("Conscrypt");
				try {
					https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
				} finally {
					if (conscrypt != null) {
						java.security.Security.insertProviderAt(conscrypt, 1);
					}
				}
				for (HttpServer s : new HttpServer[] { http, https, alt }) {
					s.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread w = new Thread(r, "stubserver");
						w.setDaemon(true);
						return w;
					}));
					s.start();
				}
				out[0] = http;
				out[1] = https;
				out[2] = alt;
			} catch (Exception e) {
				err[0] = e;
			}
		});
		t.setDaemon(true);
		t.start();
		t.join();
		if (err[0] != null) {
			throw err[0];
		}
		return out;
	}

	/** Makes a self-signed key for every host in stubs/hosts with keytool, and a trust store holding its certificate. */
	private static SSLContext serverContext() throws Exception {
		File tmp = Files.createTempDirectory("stubserver").toFile();
		File ks = new File(tmp, "server.p12");
		StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
		for (String line : Files.readAllLines(new File(dir(), "hosts").toPath())) {
			String[] f = line.trim().split("\\s+");
			for (int i = 1; i < f.length && !f[0].startsWith("#"); i++) {
				san.append(",dns:").append(f[i]);
			}
		}
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stubserver",
				"-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
				"-keypass", "changeit").redirectErrorStream(true).start();
		String log = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool: " + log);
		}
		char[] pass = "changeit".toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			key.load(in, pass);
		}
		Certificate cert = key.getCertificate("stub");
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, pass);
		trust.setCertificateEntry("stubserver", cert);
		File ts = new File(tmp, "trust.p12");
		try (OutputStream out = new FileOutputStream(ts)) {
			trust.store(out, pass);
		}
		System.setProperty("javax.net.ssl.trustStore", ts.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(key, pass);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		ssl.createSSLEngine(); // loads the JDK's TLS classes now
		return ssl;
	}

	private static void trust() throws Exception {
		SSLContext c = ssl;
		if (c == null) {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			c = SSLContext.getInstance("TLS");
			c.init(null, tmf.getTrustManagers(), null);
		}
		SSLContext.setDefault(c);
		HttpsURLConnection.setDefaultSSLSocketFactory(c.getSocketFactory());
	}

	private static void dispatch(HttpExchange ex) {
		try {
			Request r = new Request();
			r.method = ex.getRequestMethod();
			r.port = ex.getLocalAddress().getPort();
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "localhost" : host.toLowerCase();
			r.host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
			r.path = ex.getRequestURI().getRawPath();
			r.query = ex.getRequestURI().getRawQuery();
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			r.body = readAll(ex.getRequestBody());
			parseForm(r.query, r.params);
			String type = r.headers.get("content-type");
			if (type == null || type.contains("urlencoded")) {
				parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
			}
			Handler h = find(r.host, r.path);
			Object res = h == null ? null : h.handle(r);
			if (h == null) {
				System.err.println("stubserver: no handler for " + r.method + " " + r.host + ":" + r.port + r.path + "?" + r.query);
			}
			send(ex, toReply(res));
		} catch (Throwable e) {
			e.printStackTrace();
			send(ex, new Reply(500, "application/json", json(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8)));
		}
	}

	private static Handler find(String host, String path) {
		Handler h = handlers.get(host + path);
		if (h == null) {
			h = handlers.get(path);
		}
		String best = null;
		for (int pass = 0; h == null && pass < 2; pass++) {
			for (String k : handlers.keySet()) {
				String full = pass == 0 ? host + path : path;
				if (k.endsWith("*") && full.startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) {
					best = k;
				}
			}
			if (best != null) {
				h = handlers.get(best);
			}
		}
		return h;
	}

	private static Reply toReply(Object res) {
		if (res == null) {
			return new Reply(404, "application/json", json(error("not found")).getBytes(StandardCharsets.UTF_8));
		}
		if (res instanceof Reply) {
			return (Reply) res;
		}
		if (res instanceof byte[]) {
			return new Reply(200, "application/octet-stream", (byte[]) res);
		}
		String s = res instanceof String ? (String) res : json(res);
		String t = s.startsWith("{") || s.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
		return new Reply(200, t, s.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, Reply reply) {
		try {
			ex.getResponseHeaders().set("Content-Type", reply.type);
			boolean head = "HEAD".equals(ex.getRequestMethod());
			ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
			if (!head) {
				ex.getResponseBody().write(reply.body);
			}
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception bad) {
			}
		}
	}

	public static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	// ---- shared helpers ----

	public static Map<String, Object> error(String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "false");
		m.put("error_message", message);
		return m;
	}

	/** Keeps the rows whose field equals the request's parameter of the same name, for each given field the request sends non-empty. */
	public static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Request r, String... fields) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			boolean keep = true;
			for (String f : fields) {
				String want = r.param(f);
				keep &= want.isEmpty() || want.equals(String.valueOf(row.get(f)));
			}
			if (keep) {
				out.add(row);
			}
		}
		return out;
	}

	/** {"rows": the Limit rows from Offset, "total": all rows} (Limit absent or <= 0: all). */
	public static Map<String, Object> page(List<?> rows, Request r) {
		return page(rows, r.intParam("Offset", 0), r.intParam("Limit", 0));
	}

	public static Map<String, Object> page(List<?> rows, int offset, int limit) {
		offset = Math.max(0, offset);
		int end = limit > 0 ? Math.min(rows.size(), offset + limit) : rows.size();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("rows", offset >= end ? Collections.emptyList() : new ArrayList<Object>(rows.subList(offset, end)));
		m.put("total", String.valueOf(rows.size()));
		return m;
	}

	/** Writes Map, Collection, array, String, Number, Boolean and null as JSON. */
	public static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		write(o, sb);
		return sb.toString();
	}

	private static void write(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(first ? "" : ",");
				first = false;
				write(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof Collection || o instanceof Object[]) {
			sb.append('[');
			boolean first = true;
			for (Object e : o instanceof Collection ? (Collection<?>) o : java.util.Arrays.asList((Object[]) o)) {
				sb.append(first ? "" : ",");
				first = false;
				write(e, sb);
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	/** Reads JSON into LinkedHashMap, ArrayList, String, Long/Double, Boolean and null. */
	public static Object parseJson(String s) {
		int[] pos = { 0 };
		return read(s, pos);
	}

	private static Object read(String s, int[] p) {
		while (Character.isWhitespace(s.charAt(p[0]))) {
			p[0]++;
		}
		char c = s.charAt(p[0]);
		if (c == '{' || c == '[') {
			p[0]++;
			Map<String, Object> map = c == '{' ? new LinkedHashMap<String, Object>() : null;
			List<Object> list = c == '[' ? new ArrayList<Object>() : null;
			while (true) {
				while (Character.isWhitespace(s.charAt(p[0])) || s.charAt(p[0]) == ',') {
					p[0]++;
				}
				if (s.charAt(p[0]) == '}' || s.charAt(p[0]) == ']') {
					p[0]++;
					return map != null ? map : list;
				}
				if (map != null) {
					String k = (String) read(s, p);
					while (s.charAt(p[0]) != ':') {
						p[0]++;
					}
					p[0]++;
					map.put(k, read(s, p));
				} else {
					list.add(read(s, p));
				}
			}
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (p[0]++; s.charAt(p[0]) != '"'; p[0]++) {
				char ch = s.charAt(p[0]);
				if (ch == '\\') {
					ch = s.charAt(++p[0]);
					if (ch == 'u') {
						ch = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16);
						p[0] += 4;
					} else {
						ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
					}
				}
				sb.append(ch);
			}
			p[0]++;
			return sb.toString();
		}
		int start = p[0];
		while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) {
			p[0]++;
		}
		String t = s.substring(start, p[0]);
		if (t.equals("true") || t.equals("false")) {
			return Boolean.valueOf(t);
		}
		if (t.equals("null")) {
			return null;
		}
		return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
	}
}
