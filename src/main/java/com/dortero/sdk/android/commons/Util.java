package com.dortero.sdk.android.commons;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortero.sdk.android.core.PreferenceHelper;
import com.facebook.AppEventsLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's helpers: texts and language, the SDK's files, signing, time and expiry, device and app
 * facts, manifest keys and the captcha.
 */
public class Util {

	/**
	 * Root of the SDK's files; a file lives at SDCARD_FOLDER + packageName + ".data/" + name. KulSDK.init
	 * points it at the app's private files folder, so no other app reads the saved session or sign-in.
	 */
	public static String SDCARD_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	/** Date format of the session's expiry date. */
	public static final String EXPIRE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Map<Integer, Typeface> sTypefaces = new HashMap<Integer, Typeface>();

	private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	/** The text of resId: its translation to lang stored in db (db is that language's), else the resources'. */
	public static String getTextString(Context context, String lang, int resId, DatabaseHelper db) {
		return db.getString(context, resId);
	}

	public static void setLanguage(Context context, String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static void writeToFile(String content, String pkg, String fileName) {
		File dir = new File(SDCARD_FOLDER + pkg + ".data/");
		dir.mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's content, or "" when there is none. */
	public static String getStringFromFile(String pkg, String fileName) {
		File file = new File(SDCARD_FOLDER + pkg + ".data/" + fileName);
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	/** Hex HMAC-SHA256 of data under key ("" when it cannot be made, e.g. without a key). */
	public static String createSignHMAC_SHA256(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			return toHex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Adds a Sign: the HMAC of the values in order, under the app's secret key. */
	public static List<BasicNameValuePair> createSignList(List<BasicNameValuePair> pairs) {
		StringBuilder data = new StringBuilder();
		for (BasicNameValuePair pair : pairs) {
			data.append(pair.getValue());
		}
		pairs.add(new BasicNameValuePair("Sign", createSignHMAC_SHA256(data.toString(),
				PreferenceHelper.getInstance().getAppSecretKey())));
		return pairs;
	}

	public static String generateHashMD5(String text) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Unix time in seconds. */
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** True when the date (EXPIRE_DATE_FORMAT) has passed or cannot be read. */
	public static boolean checkExpired(String expireDate) {
		try {
			Date date = new SimpleDateFormat(EXPIRE_DATE_FORMAT, Locale.US).parse(expireDate);
			return !date.after(new Date());
		} catch (Exception e) {
			return true;
		}
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The device's first non-loopback IPv4 address, or "". */
	public static String getIPAddressClient() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrier = tm == null ? null : tm.getNetworkOperatorName();
		return carrier == null ? "" : carrier;
	}

	/** "phone", "phalet", "tablet7" or "tablet10", from the screen's diagonal. */
	public static String detectDeviceType(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
		if (inches < 5.5) {
			return "phone";
		} else if (inches < 7) {
			return "phalet";
		} else if (inches < 9) {
			return "tablet7";
		}
		return "tablet10";
	}

	public static int convertDPToPixels(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean canSendSMS(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	public static boolean checkAppInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installAPK(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static Drawable getAppIcon(Context context) {
		return context.getApplicationInfo().loadIcon(context.getPackageManager());
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			return bundle == null ? null : bundle.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The server's Facebook app id when it gives one, else the manifest's. */
	public static String getFacebookAppId(Context context, String serverId) {
		if (!TextUtils.isEmpty(serverId)) {
			return serverId;
		}
		return getMetaData(context, "com.facebook.sdk.ApplicationId");
	}

	public static String getFacebookAppSecretKey(Context context) {
		return getMetaData(context, "com.facebook.sdk.AppSecretKey");
	}

	public static String getTwitterConsumerKey(Context context) {
		return getMetaData(context, "com.dortero.sdk.twitter.consumer.key");
	}

	public static String getTwitterConsumerSecret(Context context) {
		return getMetaData(context, "com.dortero.sdk.twitter.consumer.secret");
	}

	/** Reports the app's activation to Facebook's app events, for the Facebook app in use. */
	public static void activeFacebookAds(Activity activity, String fbAppId) {
		String appId = getFacebookAppId(activity, fbAppId);
		if (!TextUtils.isEmpty(appId)) {
			AppEventsLogger.activateApp(activity, appId);
		}
	}

	/** Draws a new random captcha, one letter a view, into layout and returns its text. */
	public static String initRandomCapchar(LinearLayout layout, Context context) {
		Random random = new Random();
		StringBuilder text = new StringBuilder();
		layout.removeAllViews();
		for (int i = 0; i < 6; i++) {
			char c = CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length()));
			text.append(c);
			TextView letter = new TextView(context);
			letter.setText(String.valueOf(c));
			letter.setTextSize(20);
			letter.setTextColor(Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128)));
			letter.setRotation(random.nextInt(40) - 20);
			layout.addView(letter);
		}
		return text.toString();
	}

	public static boolean isValidUserName(String userName) {
		return userName != null && userName.length() >= 6;
	}

	/** A typeface made from a font in res/raw. */
	public static Typeface fileStreamTypeface(Context context, int rawRes) {
		Typeface typeface = sTypefaces.get(rawRes);
		if (typeface != null) {
			return typeface;
		}
		File file = new File(context.getCacheDir(), "font_" + rawRes);
		try {
			if (!file.exists()) {
				InputStream in = context.getResources().openRawResource(rawRes);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			}
			typeface = Typeface.createFromFile(file);
			sTypefaces.put(rawRes, typeface);
			return typeface;
		} catch (Exception e) {
			e.printStackTrace();
			return Typeface.DEFAULT;
		}
	}

	public static Account[] getAccounts(AccountManager accountManager) {
		return accountManager.getAccountsByType("com.google");
	}

	public static String[] getAccountNames(Account[] accounts) {
		String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			names[i] = accounts[i].name;
		}
		return names;
	}

	/** The SDK's bundled keystore (assets/keystore), or null when the app ships none. */
	public static InputStream getKeyStore(Context context) {
		try {
			return context.getAssets().open("keystore");
		} catch (IOException e) {
			return null;
		}
	}
}
