package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer.Request;

/**
 * Replacement of the store's API server (test side, registered by StubServer.start()). Every path the
 * app calls is answered, whatever the host, from stubs/data/store.json (apps, categories 79 games / 80 apps /
 * 81 e-books / 82 comics with their children, publishers, collections, versions, media, comments, banners,
 * keywords, messages, and the config that /newapi/version/check returns) and the request:
 *   app lists (/api, /api/getAll, /service, /api/getPromo) filter by AppID, AppPackage, PublisherID, CollectionID,
 *   CategoryID (a child, or a section's whole tree), WithoutAppID, Keyword (name, package or publisher); Feature
 *   orders them (1 views, 2 newest, 3/5/6 downloads; 5 and 6 keep the apps the data marks with it); paged by
 *   Limit/Offset as {"status":"true","data":{"rows":[...],"total":"N","rows2":[all (-1), categories of the matches]}}.
 * Messages (newmessage/getAll): the top messages, or with ParentID that message and its replies.
 * Numbers go out as JSON strings, as the code expects. Writes (comment, favourite, wish list, report, request,
 * keyword search, device, ota, update check) change the state in memory, so a later read shows them. Writes of a
 * signed-in user need AccessToken; its user name is tokenUser.apply(token) (the SDK stand-in sets it to its session's user).
 * Download links point at /files/... on api-android.store.example: APK-named zips, a small EPUB per e-book, a
 * zip of PNG pages per comic chapter, an HTML page per chapter with a ComicUrl, OBB main/patch files and an OBB zip,
 * all built here at start; /img/NAME.png
 * is a plain PNG of one colour.
 */
final class StoreApi {

	static final String HOST = "http://api-android.store.example";
	/** AccessToken -> user name shown on comments and messages. */
	static Function<String, String> tokenUser = t -> t;

	static List<Map<String, Object>> apps, categories, publishers, collections, versions, media, comments, banners,
			keywords, messages;
	static Map<String, Object> config;
	static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	static final Set<String> favourites = ConcurrentHashMap.newKeySet();
	static final Map<String, String> wishlist = new ConcurrentHashMap<String, String>();
	static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();

	@SuppressWarnings("unchecked")
	static synchronized void register() throws Exception {
		Map<String, Object> db = (Map<String, Object>) StubServer.parseJson(new String(
				Files.readAllBytes(new File(StubServer.dir(), "data/store.json").toPath()), StandardCharsets.UTF_8));
		config = (Map<String, Object>) db.get("config");
		apps = list(db, "apps");
		categories = list(db, "categories");
		publishers = list(db, "publishers");
		collections = list(db, "collections");
		versions = list(db, "versions");
		media = list(db, "media");
		comments = list(db, "comments");
		banners = list(db, "banners");
		keywords = list(db, "keywords");
		messages = list(db, "messages");
		buildFiles();

		for (String p : new String[] { "/api", "/api/getAll", "/service", "/api/getPromo" }) {
			StubServer.handle(p, StoreApi::appList);
		}
		StubServer.handle("/api/getAllAppWithPrice", r -> bestFree(r, "80"));
		StubServer.handle("/api/getAllGameWithPrice", r -> bestFree(r, "79"));
		StubServer.handle("/api/getByAppID", r -> byApp(r, find(apps, "AppID", r.param("AppID")), true));
		StubServer.handle("/api/getByAppPackage", r -> byApp(r, find(apps, "AppPackage", r.param("AppPackage")), false));
		StubServer.handle("/api/version/getAll", r -> {
			Map<String, Object> app = find(apps, "AppID", r.param("AppID"));
			return app == null ? StubServer.error("App not found") : ok("data", versionsOf(app));
		});
		StubServer.handle("/api/media/getAll", r -> ok("data", StubServer.filter(media, r, "AppID")));
		StubServer.handle("/api/comment/getAll", r -> {
			List<Map<String, Object>> rows = StubServer.filter(comments, r, "AppID");
			rows.sort(Comparator.comparing((Map<String, Object> c) -> num(c.get("AppCommentID"))).reversed());
			return ok("data", StubServer.page(rows, r));
		});
		StubServer.handle("/api/comment/add", StoreApi::addComment);
		StubServer.handle("/api/favourite/add", r -> favourite(r, true));
		StubServer.handle("/api/favourite/remove", r -> favourite(r, false));
		StubServer.handle("/api/wishlist/add", r -> {
			String user = user(r);
			if (user == null || find(apps, "AppID", r.param("AppID")) == null) {
				return StubServer.error(user == null ? "Please sign in" : "App not found");
			}
			wishlist.put(r.param("AppID"), user);
			return ok("message", "Added to wish list");
		});
		StubServer.handle("/api/report/add", r -> addMessage(r, 1, "Report", r.param("Content")));
		StubServer.handle("/api/newmessage/report", r -> addMessage(r, 1, "Report", r.param("Content")));
		StubServer.handle("/api/request/add", r -> addMessage(r, 2, "Request", r.param("Link")));
		StubServer.handle("/api/newmessage/request", r -> addMessage(r, 2, "Request", r.param("Link")));
		StubServer.handle("/api/newmessage/getAll", r -> {
			String user = user(r);
			if (user == null) {
				return StubServer.error("Please sign in");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			String parent = r.param("ParentID"); // a message and its replies; without it, the inbox of top messages
			for (Map<String, Object> m : messages) {
				boolean in = parent.isEmpty() ? "0".equals(str(m.get("ParentID")))
						: parent.equals(str(m.get("ID"))) || parent.equals(str(m.get("ParentID")));
				if (in && ("0".equals(str(m.get("UserID"))) || user.equals(m.get("UserName")))) {
					rows.add(0, m);
				}
			}
			return ok("data", StubServer.page(rows, r));
		});
		StubServer.handle("/api/category/getAll", StoreApi::categoryList);
		StubServer.handle("/newapi/category/getAllWithImage", StoreApi::categoryList);
		StubServer.handle("/api/collection/getAll", r -> ok("data", StubServer.page(collectionRows(r), r)));
		StubServer.handle("/newapi/banner/getAll", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : banners) {
				Map<String, Object> row = view(find(apps, "AppID", str(b.get("AppID"))), r);
				row.putAll(b);
				rows.add(row);
			}
			return ok("data", StubServer.page(rows, r));
		});
		StubServer.handle("/newapi/home/getAll", StoreApi::home);
		StubServer.handle("/api/keyword.suggest/getAll", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			String k = r.param("Keyword").toLowerCase();
			for (Map<String, Object> w : keywords) {
				if (str(w.get("KeywordSuggestName")).toLowerCase().contains(k)) {
					rows.add(w);
				}
			}
			rows.sort(Comparator.comparing((Map<String, Object> w) -> num(w.get("Count"))).reversed());
			return ok("data", StubServer.page(rows, r));
		});
		StubServer.handle("/api/keyword.search/add", r -> {
			String k = r.param("KeywordSearchName").trim();
			if (k.isEmpty()) {
				return StubServer.error("Empty keyword");
			}
			synchronized (keywords) {
				Map<String, Object> w = find(keywords, "KeywordSuggestName", k);
				if (w == null) {
					w = new LinkedHashMap<String, Object>();
					w.put("KeywordSuggestName", k);
					w.put("Count", 0L);
					keywords.add(w);
				}
				w.put("Count", num(w.get("Count")) + 1);
			}
			return ok("message", "ok");
		});
		StubServer.handle("/api/update", StoreApi::updates);
		StubServer.handle("/api/ota/add", r -> device(r, "UserID", "DeviceName"));
		StubServer.handle("/api/ota/getAll", r -> {
			if (!devices.containsKey(r.param("DeviceRegID"))) {
				return StubServer.error("Device not registered");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (String id : wishlist.keySet()) {
				Map<String, Object> app = find(apps, "AppID", id);
				List<Map<String, Object>> vs = versionsOf(app);
				Map<String, Object> row = view(app, r);
				row.put("AppVersionFileLink", vs.isEmpty() ? "" : vs.get(vs.size() - 1).get("AppVersionFileLink"));
				row.put("IsBook", "81".equals(section(app)));
				rows.add(row);
			}
			return ok("data", StubServer.page(rows, r));
		});
		StubServer.handle("/api/device/app", r -> device(r, "DeviceAction"));
		StubServer.handle("/newapi/device/add", r -> device(r, "DeviceIsNotification", "DeviceIsNoticeUpdate"));
		StubServer.handle("/newapi/version/check", r -> {
			if (!r.param("DeviceRegID").isEmpty()) {
				device(r, "VersionCode", "Model");
			}
			return ok("data", config);
		});
		StubServer.handle("/files/*", r -> files.containsKey(r.path) ? new StubServer.Reply(200, r.path.endsWith(".epub")
				? "application/epub+zip" : r.path.endsWith(".apk") ? "application/vnd.android.package-archive"
				: r.path.endsWith(".zip") ? "application/zip" : r.path.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/octet-stream", files.get(r.path)) : null);
		StubServer.handle("/img/*", r -> r.path.endsWith(".png") ? new StubServer.Reply(200, "image/png", png(r.path.hashCode(), 64, 64)) : null);
	}

	// ---- lists ----

	static Object appList(Request r) {
		List<Map<String, Object>> byKeyword = new ArrayList<Map<String, Object>>();
		String k = r.param("Keyword").toLowerCase();
		for (Map<String, Object> a : StubServer.filter(apps, r, "AppID", "AppPackage", "PublisherID")) {
			String text = (a.get("AppName") + " " + a.get("AppPackage") + " " + publisherName(a)).toLowerCase();
			boolean inCollection = r.param("CollectionID").isEmpty()
					|| ((List<?>) a.get("Collections")).contains(Long.valueOf(r.intParam("CollectionID", -1)));
			if (text.contains(k) && inCollection && !str(a.get("AppID")).equals(r.param("WithoutAppID"))
					&& feature(a, r.param("Feature"))) {
				byKeyword.add(a);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : byKeyword) {
			String c = r.param("CategoryID");
			if (c.isEmpty() || c.equals(str(a.get("CategoryID"))) || c.equals(section(a))) {
				rows.add(view(a, r));
			}
		}
		String f = r.param("Feature");
		String key = f.equals("1") ? "AppView" : f.equals("2") ? "PublishedDate" : f.matches("[356]") ? "AppDownload" : null;
		if (key != null) {
			rows.sort(Comparator.comparing((Map<String, Object> a) -> key.equals("PublishedDate") ? date(a.get(key)) : num(a.get(key))).reversed());
		}
		Map<String, Object> data = StubServer.page(rows, r);
		List<Map<String, Object>> rows2 = new ArrayList<Map<String, Object>>();
		Map<String, Object> all = new LinkedHashMap<String, Object>();   // the spinner's "all categories" entry
		all.put("CategoryID", -1);
		all.put("AppCategoryName", "en".equalsIgnoreCase(r.param("Language")) ? "All" : "Tất cả");
		all.put("total", byKeyword.size());
		rows2.add(all);
		for (Map<String, Object> c : categories) {
			int n = 0;
			for (Map<String, Object> a : byKeyword) {
				n += str(c.get("AppCategoryID")).equals(a.get("CategoryID")) ? 1 : 0;
			}
			if (n > 0) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("CategoryID", c.get("AppCategoryID"));
				row.put("AppCategoryName", name(c, "AppCategoryName", r));
				row.put("total", n);
				rows2.add(row);
			}
		}
		data.put("rows2", rows2);
		return ok("data", data);
	}

	/** Feature 5 and 6 keep the apps the data marks with them (6: games); the others only order the list. */
	static boolean feature(Map<String, Object> a, String f) {
		return !f.matches("[56]") || ((List<?>) a.get("Features")).contains(Long.valueOf(f));
	}

	static Object bestFree(Request r, String section) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : apps) {
			if (section.equals(section(a)) && ((Number) a.get("AppPrice")).doubleValue() == 0) {
				rows.add(view(a, r));
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> a) -> num(a.get("AppDownload"))).reversed());
		return ok("data", StubServer.page(rows, r));
	}

	static Object byApp(Request r, Map<String, Object> app, boolean withVersions) {
		if (app == null) {
			return StubServer.error("App not found");
		}
		Map<String, Object> out = ok("data", view(app, r));
		if (withVersions) {
			List<Map<String, Object>> vs = versionsOf(app);
			out.put("Version", vs);
			out.put("VersionTotal", vs.size());
		}
		return out;
	}

	static Object categoryList(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : categories) {
			if (r.param("CategoryID").isEmpty() || r.param("CategoryID").equals(str(c.get("AppCategoryParentID")))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(c);
				row.put("AppCategoryName", name(c, "AppCategoryName", r));
				rows.add(row);
			}
		}
		return ok("data", StubServer.page(rows, r));
	}

	static List<Map<String, Object>> collectionRows(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : StubServer.filter(collections, r, "CollectionID")) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(c);
			List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : apps) {
				if (((List<?>) a.get("Collections")).contains(c.get("AppCollectionID"))) {
					in.add(view(a, r));
				}
			}
			row.put("AppCollectionTotal", in.size());
			if (!r.param("AppLimit").isEmpty()) { // the home screen's collections carry their first apps
				row.put("Apps", StubServer.page(in, r.intParam("AppOffset", 0), r.intParam("AppLimit", 0)));
			}
			rows.add(row);
		}
		return rows;
	}

	static Object home(Request r) {
		List<Map<String, Object>> special = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : apps) {
			if (feature(a, "5")) {
				special.add(view(a, r));
			}
		}
		List<Map<String, Object>> cats = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : categories) {
			if (("1".equals(r.param("CategoryMaster")) ? "0" : r.param("CategoryMaster")).equals(str(c.get("AppCategoryParentID")))) { // CategoryMaster=1: the top level
				Map<String, Object> row = new LinkedHashMap<String, Object>(c);
				row.put("AppCategoryName", name(c, "AppCategoryName", r));
				cats.add(row);
			}
		}
		Map<String, Object> out = ok("SpecialApp", StubServer.page(special, r.intParam("SpecialAppOffset", 0), r.intParam("SpecialAppLimit", 0)));
		out.put("Collection", StubServer.page(collectionRows(r), r.intParam("CollectionOffset", 0), r.intParam("CollectionLimit", 0)));
		out.put("Category", StubServer.page(cats, r.intParam("CategoryOffset", 0), r.intParam("CategoryLimit", 0)));
		return strings(out);
	}

	/** AppPackage and AppVersionCode are comma-separated lists: rows for the packages whose latest version is newer. */
	static Object updates(Request r) {
		String[] pkgs = r.param("AppPackage").split(",");
		String[] codes = r.param("AppVersionCode").split(",");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pkgs.length; i++) {
			Map<String, Object> app = find(apps, "AppPackage", pkgs[i].trim());
			List<Map<String, Object>> vs = app == null ? new ArrayList<Map<String, Object>>() : versionsOf(app);
			long have = i < codes.length && codes[i].trim().matches("\\d+") ? Long.parseLong(codes[i].trim()) : 0;
			if (!vs.isEmpty() && num(vs.get(vs.size() - 1).get("AppVersionCode")) > have) {
				Map<String, Object> row = view(app, r);
				row.put("AppVersionFileLink", vs.get(vs.size() - 1).get("AppVersionFileLink"));
				rows.add(row);
			}
		}
		return ok("data", StubServer.page(rows, r));
	}

	// ---- writes ----

	static Object addComment(Request r) {
		String user = user(r);
		Map<String, Object> app = find(apps, "AppID", r.param("AppID"));
		if (user == null || app == null) {
			return StubServer.error(user == null ? "Please sign in" : "App not found");
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		synchronized (comments) {
			c.put("AppCommentID", (long) comments.size() + 1);
			c.put("AppID", app.get("AppID"));
			c.put("AppCommentUsername", user);
			c.put("UserID", 0L);
			c.put("AppCommentRate", r.param("AppCommentRate"));
			c.put("AppCommentContent", r.param("AppCommentContent"));
			c.put("AppCommentStatus", 1L);
			c.put("CreatedDate", new SimpleDateFormat("dd/MM/yy").format(new java.util.Date()));
			c.put("CreatedByUserID", 0L);
			comments.add(c);
		}
		return ok("message", "Thank you for your comment");
	}

	static Object favourite(Request r, boolean add) {
		String uid = r.param("UserID");
		if (uid.isEmpty() || uid.equals("null") || find(apps, "AppID", r.param("AppID")) == null) {
			return StubServer.error(uid.isEmpty() || uid.equals("null") ? "Please sign in" : "App not found");
		}
		boolean changed = add ? favourites.add(uid + ":" + r.param("AppID")) : favourites.remove(uid + ":" + r.param("AppID"));
		return changed ? ok("message", "ok") : StubServer.error(add ? "Already a favourite" : "Not a favourite");
	}

	static Object addMessage(Request r, int type, String subject, String content) {
		String user = user(r);
		if (user == null) {
			return StubServer.error("Please sign in");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		synchronized (messages) {
			m.put("ID", (long) messages.size() + 1);
			m.put("ParentID", 0L);
			m.put("AppID", (long) r.intParam("AppID", 0));
			m.put("Subject", subject);
			m.put("Content", content);
			m.put("TimeAdd", new SimpleDateFormat("dd/MM/yy").format(new java.util.Date()));
			m.put("Type", (long) type);
			m.put("IsRead", 0L);
			m.put("IsReply", 0L);
			m.put("UserID", -1L);
			m.put("UserName", user);
			messages.add(m);
		}
		return ok("message", "Sent");
	}

	/** Records a device (by DeviceRegID) with the given fields, and the apps it lists as Device[i][...]. */
	static Object device(Request r, String... fields) {
		if (r.param("DeviceRegID").isEmpty()) {
			return StubServer.error("No DeviceRegID");
		}
		Map<String, String> d = devices.computeIfAbsent(r.param("DeviceRegID"), k -> new ConcurrentHashMap<String, String>());
		for (String f : fields) {
			d.put(f, r.param(f));
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getKey().startsWith("Device[")) {
				d.put(e.getKey(), e.getValue());
			}
		}
		return ok("message", "ok");
	}

	// ---- rows ----

	/** An app as the lists send it: its data plus publisher, section flags, latest version and counts. */
	static Map<String, Object> view(Map<String, Object> a, Request r) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(a);
		row.remove("Collections");
		row.remove("Features");
		row.put("PublisherName", publisherName(a));
		String s = section(a);
		row.put("CategoryIsApp", s.equals("80"));
		row.put("CategoryIsGame", s.equals("79"));
		row.put("CategoryIsBook", s.equals("81"));
		row.put("CategoryIsComic", s.equals("82"));
		List<Map<String, Object>> vs = versionsOf(a);
		Map<String, Object> latest = vs.isEmpty() ? null : vs.get(vs.size() - 1);
		row.put("AppVersionLatest", latest == null ? "" : latest.get("AppVersionName"));
		row.put("AppSizeLatest", latest == null ? "" : latest.get("AppVersionSize"));
		row.put("AppComment", StubServer.filter(comments, idRequest(a), "AppID").size());
		row.put("IsFavourite", favourites.contains(r.param("UserID") + ":" + a.get("AppID")));
		return row;
	}

	static List<Map<String, Object>> versionsOf(Map<String, Object> app) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : StubServer.filter(versions, idRequest(app), "AppID")) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(v);
			boolean obb = Boolean.TRUE.equals(row.remove("Obb"));
			String link = HOST + fileOf(app, v);
			row.put("AppPackage", app.get("AppPackage"));
			row.put("AppVersionFile", link.substring(link.lastIndexOf('/') + 1));
			row.put("AppVersionFileLink", link);
			row.put("AppVersionQRCode", link);
			String obbName = v.get("AppVersionCode") + "." + app.get("AppPackage") + ".obb";
			row.put("AppVersionData", obb ? HOST + "/files/obb/main/" + obbName : "");
			row.put("AppVersionDataP", obb ? HOST + "/files/obb/patch/" + obbName : "");
			row.put("CreatedByUserID", 1L);
			out.add(row);
		}
		out.sort(Comparator.comparing((Map<String, Object> v) -> num(v.get("AppVersionCode"))));
		return out;
	}

	static String fileOf(Map<String, Object> app, Map<String, Object> v) {
		String s = section(app);
		return s.equals("81") ? "/files/epub/" + app.get("AppID") + ".epub"
				: s.equals("82") ? "/files/comic/" + app.get("AppID") + "-" + v.get("AppVersionCode") + ".zip"
				: "/files/apk/" + app.get("AppPackage") + "-" + v.get("AppVersionCode") + ".apk";
	}

	// ---- files ----

	static void buildFiles() throws Exception {
		for (Map<String, Object> app : apps) {
			String s = section(app);
			for (Map<String, Object> v : versionsOf(app)) {
				String path = ((String) v.get("AppVersionFileLink")).substring(HOST.length());
				if (s.equals("81")) {
					files.put(path, epub(app));
				} else if (s.equals("82")) {
					files.put(path, zip(new String[] { "page1.png", "page2.png", "page3.png" },
							new byte[][] { png(1, 240, 320), png(2, 240, 320), png(3, 240, 320) }));
				} else {
					files.put(path, zip(new String[] { "AndroidManifest.txt" }, new byte[][] { (app.get("AppPackage")
							+ " " + v.get("AppVersionName")).getBytes(StandardCharsets.UTF_8) }));
				}
				String page = str(v.get("ComicUrl"));
				if (!page.isEmpty()) {   // a comic read as a web page
					String title = esc(str(app.get("AppName")));
					files.put(page.substring(HOST.length()), ("<html><head><title>" + title + "</title></head><body><h1>" + title
							+ "</h1><p>" + esc(str(v.get("AppVersionName"))) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				}
				if (!((String) v.get("AppVersionData")).isEmpty()) {
					String name = ((String) v.get("AppVersionData")).substring(HOST.length() + "/files/obb/main/".length());
					byte[] main = ("main data of " + app.get("AppPackage")).getBytes(StandardCharsets.UTF_8);
					byte[] patch = ("patch data of " + app.get("AppPackage")).getBytes(StandardCharsets.UTF_8);
					files.put("/files/obb/main/" + name, main);
					files.put("/files/obb/patch/" + name, patch);
					String pkg = (String) app.get("AppPackage");
					files.put("/files/obb/" + pkg + ".zip", zip(new String[] { pkg + "/main." + name, pkg + "/patch." + name },
							new byte[][] { main, patch }));
				}
			}
		}
		Map<?, ?> version = (Map<?, ?>) config.get("Version");
		files.put(((String) version.get("VersionLink")).substring(HOST.length()),
				zip(new String[] { "AndroidManifest.txt" }, new byte[][] { "store".getBytes(StandardCharsets.UTF_8) }));
	}

	/** A small EPUB 2: mimetype (stored, first), container, OPF with a spine of three XHTML pages, NCX. */
	static byte[] epub(Map<String, Object> app) throws Exception {
		String title = esc(str(app.get("AppName")));
		String[] names = { "mimetype", "META-INF/container.xml", "OEBPS/content.opf", "OEBPS/toc.ncx", "OEBPS/page1.xhtml",
				"OEBPS/page2.xhtml", "OEBPS/page3.xhtml" };
		String[] text = new String[names.length];
		text[0] = "application/epub+zip";
		text[1] = "<?xml version=\"1.0\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
				+ "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>";
		StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
		for (int i = 1; i <= 3; i++) {
			manifest.append("<item id=\"p").append(i).append("\" href=\"page").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
			spine.append("<itemref idref=\"p").append(i).append("\"/>");
			nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>Chapter ").append(i)
					.append("</text></navLabel><content src=\"page").append(i).append(".xhtml\"/></navPoint>");
			text[3 + i] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + title
					+ "</title></head><body><h1>Chapter " + i + "</h1><p>" + title + ", page " + i + ".</p></body></html>";
		}
		text[2] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
				+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title><dc:creator>" + esc(publisherName(app))
				+ "</dc:creator><dc:language>vi</dc:language><dc:identifier id=\"id\">" + app.get("AppPackage") + "</dc:identifier></metadata>"
				+ "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest>"
				+ "<spine toc=\"ncx\">" + spine + "</spine></package>";
		text[3] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
				+ "<head><meta name=\"dtb:uid\" content=\"" + app.get("AppPackage") + "\"/></head><docTitle><text>" + title
				+ "</text></docTitle><navMap>" + nav + "</navMap></ncx>";
		byte[][] bytes = new byte[names.length][];
		for (int i = 0; i < names.length; i++) {
			bytes[i] = text[i].getBytes(StandardCharsets.UTF_8);
		}
		return zip(names, bytes);
	}

	/** A zip of the given entries; an entry named "mimetype" is stored uncompressed. */
	static byte[] zip(String[] names, byte[][] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (int i = 0; i < names.length; i++) {
				ZipEntry e = new ZipEntry(names[i]);
				if (names[i].equals("mimetype")) {
					CRC32 crc = new CRC32();
					crc.update(data[i]);
					e.setMethod(ZipEntry.STORED);
					e.setSize(data[i].length);
					e.setCrc(crc.getValue());
				}
				z.putNextEntry(e);
				z.write(data[i]);
				z.closeEntry();
			}
		}
		return out.toByteArray();
	}

	/** A plain PNG of one colour picked from the seed. */
	static byte[] png(int seed, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- helpers ----

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> db, String key) {
		return java.util.Collections.synchronizedList((List<Map<String, Object>>) db.get(key));
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String field, String value) {
		synchronized (rows) {
			for (Map<String, Object> row : rows) {
				if (str(row.get(field)).equals(value)) {
					return row;
				}
			}
		}
		return null;
	}

	static String user(Request r) {
		String t = r.param("AccessToken");
		return t.isEmpty() || t.equals("null") ? null : tokenUser.apply(t);
	}

	static Request idRequest(Map<String, Object> app) {
		Request q = new Request();
		q.params.put("AppID", str(app.get("AppID")));
		return q;
	}

	static String section(Map<String, Object> a) {
		Map<String, Object> c = find(categories, "AppCategoryID", str(a.get("CategoryID")));
		String parent = c == null ? "0" : str(c.get("AppCategoryParentID"));
		return parent.equals("0") ? str(a.get("CategoryID")) : parent;
	}

	static String publisherName(Map<String, Object> a) {
		Map<String, Object> p = find(publishers, "AppPublisherID", str(a.get("PublisherID")));
		return p == null ? "" : str(p.get("AppPublisherName"));
	}

	static Object name(Map<String, Object> row, String field, Request r) {
		return "en".equalsIgnoreCase(r.param("Language")) && row.get(field + "EN") != null ? row.get(field + "EN") : row.get(field);
	}

	static Map<String, Object> ok(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "true");
		m.put(key, value);
		return strings(m);
	}

	/** Copies maps and lists with every number written as a string. */
	@SuppressWarnings("unchecked")
	static <T> T strings(T o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				m.put(e.getKey(), strings(e.getValue()));
			}
			return (T) m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<Object>();
			synchronized (o) {
				for (Object e : (List<Object>) o) {
					l.add(strings(e));
				}
			}
			return (T) l;
		}
		return o instanceof Number ? (T) str(o) : o;
	}

	static String str(Object o) {
		if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
			return String.valueOf(((Double) o).longValue());
		}
		return String.valueOf(o);
	}

	static long num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long date(Object o) {
		try {
			return new SimpleDateFormat("dd/MM/yy").parse(str(o)).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
