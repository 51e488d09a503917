package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A plain stand-in for the account SDK's sign-in and billing server (com.dortero.sdk.android), not a
 * rebuild of it: the remote config at api.gameportal.example:8686/config.html names this stand-in's
 * links; accounts and sessions live in memory. Login and register check the request's Sign
 * (HMAC-SHA256 under APP_SECRET, the key that the app's code passes to KulSDK.init; other keys are refused). Card, SMS and bank payments and the transaction status answer
 * unpaid unless a test calls acceptPayments(true). failConfig(true) makes the config answer 500.
 */
public final class SdkStandIn {
	public static final String APP_KEY = "YOUR_CP_ID";   // the app's keys, as MainActivity passes them to KulSDK.init
	public static final String APP_SECRET = "YOUR_CP_KEY";
	static final String PORTAL = "api.gameportal.example", BASE = "http://" + PORTAL + ":8686/sdk/";

	static final class Account {
		String name, passwordMd5, email, phone, displayName, gender, id;
		final List<String> devices = new ArrayList<String>();
	}

	static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	static volatile boolean accept, failConfig;

	/** Forget accounts, sessions and requests; payments unpaid, config served. */
	public static void reset() {
		accounts.clear();
		sessions.clear();
		synchronized (requests) {
			requests.clear();
		}
		accept = false;
		failConfig = false;
	}

	public static void acceptPayments(boolean yes) {
		accept = yes;
	}

	public static void failConfig(boolean yes) {
		failConfig = yes;
	}

	/** Adds an account (password in clear), as if it had registered. */
	public static void addAccount(String name, String password, String email) {
		Account a = new Account();
		a.name = name;
		a.passwordMd5 = md5(password);
		a.email = email;
		a.displayName = name;
		a.gender = "";
		a.id = String.valueOf(1000 + accounts.size());
		a.phone = "090000" + a.id;
		accounts.put(name, a);
	}

	/** The field of the account, e.g. "email", "phone", "displayName" (null without the account). */
	public static String account(String name, String field) {
		Account a = accounts.get(name);
		if (a == null) {
			return null;
		}
		return "email".equals(field) ? a.email : "phone".equals(field) ? a.phone : "displayName".equals(field) ? a.displayName : a.gender;
	}

	/** The params of the last request to a path (e.g. "/sdk/card"), or null. */
	public static Map<String, String> lastRequest(String path) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				if (path.equals(requests.get(i).get("path"))) {
					return requests.get(i);
				}
			}
		}
		return null;
	}

	public static boolean hasSession(String token) {
		return sessions.containsKey(token);
	}

	static void register() {
		StoreApi.tokenUser = t -> sessions.getOrDefault(t, t);   // the store names a signed-in user by this session's name
		StubServer.handle(PORTAL, "/config.html", r -> log(r) == null || failConfig
				? new StubServer.Reply(500, "text/plain", "down".getBytes()) : config());
		StubServer.handle(PORTAL, "/sdk/register", r -> {
			log(r);
			if (!signed(r, r.param("UserName") + r.param("Password") + r.param("CP") + r.param("Time"))) {
				return fail("Invalid signature");
			}
			if (accounts.containsKey(r.param("UserName"))) {
				return fail("This user name is taken");
			}
			addAccount(r.param("UserName"), "", r.param("Email"));
			Account a = accounts.get(r.param("UserName"));
			a.passwordMd5 = r.param("Password");
			a.phone = r.param("PrimaryMobile");
			a.displayName = r.param("DisplayName");
			a.gender = r.param("Gender");
			return session(a, r);
		});
		StubServer.handle(PORTAL, "/sdk/login", r -> {
			log(r);
			if (!signed(r, r.param("UserName") + r.param("Password") + r.param("CP") + r.param("Time"))) {
				return fail("Invalid signature");
			}
			Account a = accounts.get(r.param("UserName"));
			if (a == null || !a.passwordMd5.equals(r.param("Password"))) {
				return fail("Wrong user name or password");
			}
			return session(a, r);
		});
		StubServer.handle(PORTAL, "/sdk/userinfo", r -> {
			Account a = user(r);
			if (a == null) {
				return fail("Your session has expired");
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("PrimaryMobile", a.phone);
			info.put("Avatar", "");
			info.put("DisplayName", a.displayName);
			info.put("BirthDay", "");
			info.put("Gender", a.gender);
			Map<String, Object> reply = ok(info);   // the account screen's tab reads the status form of the same link
			reply.putAll(status(true, 0, "", map("email", a.email, "phone", a.phone)));
			return reply;
		});
		StubServer.handle(PORTAL, "/sdk/wallet", r -> {
			if (user(r) == null) {
				return fail("Your session has expired");
			}
			Map<String, Object> wallet = new LinkedHashMap<String, Object>();
			wallet.put("KulXu", "250");
			wallet.put("KulPoint", "40");
			wallet.put("KulStar", "3");
			wallet.put("KulLevel", "2");
			wallet.put("PointNextLevel", "60");
			wallet.put("KulVipLevel", "0");
			return ok(wallet);
		});
		StubServer.handle(PORTAL, "/sdk/logout", r -> {
			if (user(r) == null) {
				return fail("Your session has expired");
			}
			sessions.remove(r.param("AccessToken"));
			return ok("Logged out");
		});
		StubServer.handle(PORTAL, "/sdk/forget", r -> {
			log(r);
			for (Account a : accounts.values()) {
				if (a.name.equals(r.param("UserName")) || r.param("UserName").equals(a.email)) {
					Map<String, Object> sent = new LinkedHashMap<String, Object>();
					sent.put("Email", a.email);
					return ok(sent);
				}
			}
			return fail("No account has this name");
		});
		StubServer.handle(PORTAL, "/sdk/loginfb", r -> fail("The Facebook token could not be checked"));
		StubServer.handle(PORTAL, "/sdk/card", r -> {
			log(r);
			if (user(r.param("UserID")) == null) {
				return fail("Unknown user");
			}
			return accept ? ok(10000) : fail("The card was not accepted");
		});
		// fixed hosts of the SDK
		StubServer.handle("api.gamesdk.example", "/config.html", r -> {
			log(r);
			List<Object> users = new ArrayList<Object>();
			for (Account a : accounts.values()) {
				if (a.devices.contains(r.param("deviceid"))) {
					Map<String, Object> u = new LinkedHashMap<String, Object>();
					u.put("UserName", a.name);
					u.put("UserID", a.id);
					u.put("AccessToken", newToken(a));
					users.add(u);
				}
			}
			return status(true, 0, "OK", users);
		});
		StubServer.handle("api.gamesdk.example", "/client/time_on_app", r -> status(true, 0, "OK", null));
		StubServer.handle("id.gamesdk.example", "/oauth/access_token", r -> status(false, 1, "Unknown request token", null));
		StubServer.handle("api.gamesdk.example", "/paypal/*", r -> status(false, 1, "No such payment", null));
		StubServer.handle("api.gamesdk.example", "/game/removeDevice", r -> status(false, 1, "Unknown device", null));
		StubServer.handle("id.payment-host.example", "/topup-game.html", r -> {
			log(r);
			boolean known = sessions.containsKey(r.query == null ? "" : r.query);
			return new StubServer.Reply(200, "text/html; charset=utf-8", ("<html><body><h1>Top-up</h1><p>"
					+ (known ? "Not paid yet" : "Please log in") + "</p></body></html>").getBytes());
		});
		// payment host (PreferenceHelper.getDomain: payment.example:8686)
		StubServer.handle("payment.example", "/sms", r -> {
			log(r);
			List<Object> options = new ArrayList<Object>();
			options.add(map("amount", 10000, "send", "8700", "sms", "PAY SMS-1"));
			return status(true, 0, "OK", map("inapp_id", "SMS-1", "options", options));
		});
		StubServer.handle("payment.example", "/bank", r -> {
			log(r);
			List<Object> options = new ArrayList<Object>();
			options.add(map("bank", "onepay", "url", "https://id.payment-host.example/bank?gw=onepay&tx=BANK-1", "amount", 20000, "currency", "VND"));
			options.add(map("bank", "smartlink", "url", "https://id.payment-host.example/bank?gw=smartlink&tx=BANK-1", "amount", 20000, "currency", "VND"));
			return status(true, 0, "OK", map("inapp_id", "BANK-1", "options", options));
		});
		StubServer.handle("payment.example", "/transaction", r -> {
			log(r);
			if (!accept) {
				return status(false, 2, "The transaction has not been paid", null);
			}
			return status(true, 0, "Paid", map("amount", "10000", "type", "sms", "time", stamp(0), "inapp_id", r.param("inapp_id"),
					"state", "", "target", "", "currency", "VND"));
		});
	}

	static Map<String, Object> config() {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String[] link : new String[][] { { "URLLogin", "login" }, { "URLLogoutToken", "logout" }, { "URLRegister", "register" },
				{ "URLGetUserToken", "userinfo" }, { "URLTelcoPayment", "card" }, { "URLGetWalletToken", "wallet" },
				{ "URLLostPassword", "forget" } }) {
			r.put(link[0], BASE + link[1]);
		}
		r.put("Facebook", map("FBURLAccessToken", BASE + "loginfb", "FBStatus", "1", "FBAppID", "stand-in-fb-app"));
		List<Object> telcos = new ArrayList<Object>();
		telcos.add(map("Key", "TELCO1", "Name", "Telco One"));
		telcos.add(map("Key", "TELCO2", "Name", "Telco Two"));
		r.put("TelcoList", telcos);
		List<Object> methods = new ArrayList<Object>();
		for (String[] m : new String[][] { { "PAYMENT_SMS", "10000" }, { "PAYMENT_CARD", "10000" }, { "PAYMENT_INTERNET_BANKING", "20000" },
				{ "PAYMENT_WEBVIEW", null } }) {
			List<Object> options = new ArrayList<Object>();
			if (m[1] != null) {
				List<Object> amounts = new ArrayList<Object>();
				amounts.add(map("Amount", Integer.valueOf(m[1]), "GameCurrencyAmount", Integer.valueOf(m[1]) / 100));
				options.add(map("Currency", "VND", "Country", "vn", "Amounts", amounts));
			}
			methods.add(map("Name", m[0], "Options", options));
		}
		r.put("PaymentMethods", methods);
		r.put("GameCurrency", map("Type", "STRING", "Data", "Gold"));
		r.put("AllowedPayment", "[\"PAYMENT_SMS\",\"PAYMENT_CARD\",\"PAYMENT_INTERNET_BANKING\",\"PAYMENT_WEBVIEW\"]");
		r.put("PaymentConfig", "{\"SMS\":[{\"vendor\":[\"TELCO ONE\"],\"logo\":\"\",\"type\":\"MOMT\",\"name\":\"SMS\"}]}");
		return ok(r);
	}

	static Map<String, Object> session(Account a, StubServer.Request r) {
		if (!a.devices.contains(r.param("deviceid"))) {
			a.devices.add(r.param("deviceid"));
		}
		return ok(map("AccessToken", newToken(a), "UserName", a.name, "UserID", a.id, "DisplayName", a.displayName,
				"ExpireDate", stamp(24 * 3600 * 1000L)));
	}

	static String newToken(Account a) {
		String token = "tok-" + a.name + "-" + Long.toHexString(System.nanoTime());
		sessions.put(token, a.name);
		return token;
	}

	static Account user(StubServer.Request r) {
		String name = sessions.get(r.param("AccessToken"));
		return name == null ? null : accounts.get(name);
	}

	static Account user(String id) {
		for (Account a : accounts.values()) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	static boolean signed(StubServer.Request r, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(APP_SECRET.getBytes("UTF-8"), "HmacSHA256"));
		return String.format("%064x", new BigInteger(1, mac.doFinal(data.getBytes("UTF-8")))).equals(r.param("Sign"));
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String stamp(long fromNow) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + fromNow));
	}

	static StubServer.Request log(StubServer.Request r) {
		Map<String, String> seen = new LinkedHashMap<String, String>(r.params);
		seen.put("path", r.path);
		synchronized (requests) {
			requests.add(seen);
		}
		return r;
	}

	static Map<String, Object> ok(Object result) {
		return map("e", 0, "r", result);
	}

	static Map<String, Object> fail(String message) {
		return map("e", 1, "r", message);
	}

	static Map<String, Object> status(boolean ok, int code, String message, Object data) {
		Map<String, Object> m = map("status", ok, "error_code", code, "message", message);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
