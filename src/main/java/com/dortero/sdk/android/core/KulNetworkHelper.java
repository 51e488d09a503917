/*
 * Builds request parameter lists for a game backend's login, registration, account, payment,
 * configuration and update calls, and queues them on a shared Volley queue as KulPostRequest
 * objects carrying the caller's listeners. Many of the lists end with a Sign field, an HMAC-SHA256
 * over a fixed concatenation of chosen fields keyed by the app secret; others are passed to
 * Util.createSignList instead. init must run before any other call, because it sets the context,
 * preference helper, queue, language, secret, app key and optional pirate id that the builders
 * read. Transaction status is the exception to the queue path: it is polled synchronously over
 * HttpClient with growing waits between retries, and an AsyncTask wrapper shows a progress dialog
 * while it runs.
 */
package com.dortero.sdk.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.callback.IDownloadUpdateCallback;
import com.dortero.sdk.android.callback.TransactionStatusCallback;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.model.TransactionResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

import org.apache.http.client.utils.URIBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton from getInstance. Every field stays null or zero until init is
 * called, so a request made before init fails on the null queue or context.
 */
public class KulNetworkHelper implements IDownloadUpdateCallback {

	private static final String TAG = KulNetworkHelper.class.getSimpleName();

	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static KulNetworkHelper mDefaultInstance;
	/**
	 * Set by init. Used for device and app details, string resources, shared preferences, toasts
	 * and the progress dialog shown while a transaction is polled.
	 */
	Context mContext;
	/**
	 * Passed as the attempts limit to the synchronous status poll, or this value plus 3 when the
	 * device cannot send SMS. The poll loop itself runs at most five passes, so this value only
	 * decides on which pass an error_code 9 reply ends polling.
	 */
	int maxAttempt = 5;

	private PreferenceHelper mPreferenceHelper;
	/**
	 * Numeric partner id. It is sent as the CP field and mixed into most of the signature strings.
	 */
	private int mCP;
	/**
	 * Chosen in init from either the normal or the sandbox key, depending on the manifest's
	 * sandbox flag.
	 */
	private String mAppKey;
	/**
	 * The HMAC key for every Sign field built in this class.
	 */
	private String mAppSerectKey;
	private String mLang;
	/**
	 * Optional id from the manifest meta-data, or from preferences as a fallback. Every builder
	 * adds it as pirate_id only when it is non-empty.
	 */
	private String mPirateId;

	/**
	 * Obtained from KulVolley in init. All asynchronous requests in this class are added here.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Read from the "sandbox" meta-data boolean. It stays false when there is no meta-data bundle
	 * or the lookup throws.
	 */
	private boolean mIsSandBoxMode;

	/**
	 * Returns a listener that only prints the Volley error's stack trace and reports nothing to
	 * the caller.
	 */
	private ErrorListener error() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();

			}
		};
	}

	/**
	 * Parameters for exchanging a request token for an access token. Client id and secret come
	 * from preferences, while grant type, redirect and language are fixed. No Sign field is added.
	 */
	private List<BasicNameValuePair> getAccessTokenParams(String token) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("request_token", token));
		pairs.add(new BasicNameValuePair("client_id",
				mPreferenceHelper.getClientId()));
		pairs.add(new BasicNameValuePair("client_secret",
				mPreferenceHelper.getClientSecret()));
		pairs.add(new BasicNameValuePair("grant_type", "authorization_code"));
		pairs.add(new BasicNameValuePair("redirect_uri", "http://game.sdk"));
		pairs.add(new BasicNameValuePair("lang", "vi"));
		return pairs;
	}

	/**
	 * The amount is sent as a plain decimal string, so 50000 becomes "50000". notice_url is added
	 * only when it is non-empty.
	 */
	private List<BasicNameValuePair> getBankPaymentParams(int amount,
			String state, String target, String noticeUrl) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("amount", String.valueOf(amount)));
		pairs.add(new BasicNameValuePair("state", state));
		pairs.add(new BasicNameValuePair("target", target));
		if (!TextUtils.isEmpty(noticeUrl)) {
			pairs.add(new BasicNameValuePair("notice_url", noticeUrl));
		}
		return pairs;
	}

	/**
	 * OrderID joins userId, time, CP and app key with underscores. For example, user "u1", time T,
	 * CP 7 and key "k" give "u1_T_7_k". The same time value goes into OrderID, Time and the
	 * signature, so all three agree.
	 */
	private List<BasicNameValuePair> getCardPaymentParams(String userId,
			String serial, String cardCode, String telco, String state,
			String target, String noticeUrl) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

		// Captured once so that every field and the signature use the same timestamp.
		String time = Util.getCurrentTime();

		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("CP", String.valueOf(mCP)));
		String orderId = userId + "_" + time + "_" + mCP + "_" + mAppKey;
		pairs.add(new BasicNameValuePair("OrderID", orderId));
		if (!TextUtils.isEmpty(userId)) {
			pairs.add(new BasicNameValuePair("UserID", userId));
		}
		if (!TextUtils.isEmpty(telco)) {
			pairs.add(new BasicNameValuePair("Telco", telco));
		}
		if (!TextUtils.isEmpty(serial)) {
			// The upper-cased serial replaces the argument, so both DataSerial and the signature
			// below see the same form.
			serial = serial.toUpperCase();
			pairs.add(new BasicNameValuePair("DataSerial", serial));
		}
		if (!TextUtils.isEmpty(cardCode)) {
			pairs.add(new BasicNameValuePair("DataCode", cardCode));
		}
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));
		pairs.add(new BasicNameValuePair("Time", time));

		// The server must rebuild this exact concatenation in this order. Java string
		// concatenation turns a null userId, serial, cardCode or telco into the text "null", even
		// when that field was left out of the list.
		String stringSign = userId + orderId + serial + cardCode + telco + mCP
				+ time;
		String sign = Util.createSignHMAC_SHA256(stringSign, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));

		pairs.add(new BasicNameValuePair("Language", mLang));

		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));

		return pairs;
	}

	/**
	 * Unsigned. It sends only the device id, plus pirate_id when one is set.
	 */
	private List<BasicNameValuePair> getCheckDeviceParams() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		return pairs;
	}

	/**
	 * The Enviroment field, spelled as the server expects it, is sent only when non-empty. The
	 * signature covers only the SDK version, CP and time: with CP 7 the signed text is "1.0.07"
	 * followed by the time.
	 */
	private List<BasicNameValuePair> getConfigsParams(String evironment) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (!TextUtils.isEmpty(evironment)) {
			pairs.add(new BasicNameValuePair("Enviroment", evironment));
		}
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));
		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}

		String sign = Util.createSignHMAC_SHA256("1.0.0" + mCP
				+ time, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * UserName is always sent, even when empty. The signature is the username followed by the
	 * time.
	 */
	private List<BasicNameValuePair> getForgetParams(String username) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

		String time = Util.getCurrentTime();

		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("UserName", username));
		pairs.add(new BasicNameValuePair("Language", mLang));

		String stringSign = username + time;
		String sign = Util.createSignHMAC_SHA256(stringSign, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));

		return pairs;
	}

	/**
	 * No Sign field is added here. The returned list is whatever Util.createSignList makes of
	 * these pairs.
	 */
	private List<BasicNameValuePair> getGoogleLoginParams(String token) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("gplus_accesstoken", token));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "ClientOS"));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		return Util.createSignList(pairs);
	}

	/**
	 * Checks once without the lock and again inside it, so only one instance is created even when
	 * threads race on the first call. The instance returned is not yet initialised until init is
	 * called on it.
	 */
	public static KulNetworkHelper getInstance() {
		if (mDefaultInstance == null) {
			synchronized (KulNetworkHelper.class) {
				if (mDefaultInstance == null) {
					mDefaultInstance = new KulNetworkHelper();
				}
			}
		}
		return mDefaultInstance;
	}

	/**
	 * Copies each map entry into a flat JSONObject with string values. An empty map gives an empty
	 * object, and entry order follows the map's own iteration.
	 */
	private static JSONObject getJsonObjectFromMap(Map<String, String> params)
			throws JSONException {

		Set<Entry<String, String>> set = params.entrySet();
		Iterator<Entry<String, String>> iterator = set.iterator();
		JSONObject jsonObject = new JSONObject();
		while (iterator.hasNext()) {
			Entry<String, String> mentry = iterator.next();
			jsonObject.put((String) mentry.getKey(),
					(String) mentry.getValue());
		}

		return jsonObject;
	}

	/**
	 * FBAppID and FBAppSecret are optional. The signature covers access token, Facebook id, CP and
	 * time, concatenated in that order.
	 */
	private List<BasicNameValuePair> getLoginFacebookParams(
			String fbAccessToken, String fbId, String appId, String appSecret) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("FacebookAccessToken", fbAccessToken));
		pairs.add(new BasicNameValuePair("FacebookID", fbId));
		if (!TextUtils.isEmpty(appId)) {
			pairs.add(new BasicNameValuePair("FBAppID", appId));
		}
		if (!TextUtils.isEmpty(appSecret)) {
			pairs.add(new BasicNameValuePair("FBAppSecret", appSecret));
		}
		pairs.add(new BasicNameValuePair("CP", mCP + ""));

		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));

		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));

		String sign = Util.createSignHMAC_SHA256(fbAccessToken + fbId + mCP
				+ time, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));

		return pairs;
	}

	/**
	 * The password is hashed before the emptiness check, so the signature always includes the
	 * helper's output for the password, even when the Password field is omitted. quickLogin relies
	 * on this path, passing empty strings so that neither UserName nor Password is sent.
	 */
	private List<BasicNameValuePair> getLoginParams(String username,
			String password) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		if (!TextUtils.isEmpty(username)) {
			pairs.add(new BasicNameValuePair("UserName", username));
		}

		String passwordEncryted = Util.generateHashMD5(password);

		if (!TextUtils.isEmpty(password)) {
			pairs.add(new BasicNameValuePair("Password", passwordEncryted));
		}

		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));

		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}

		// Same shape as the registration signature: username, hashed password, CP, then time.
		String sign = Util.createSignHMAC_SHA256(
				username + passwordEncryted + mCP + time, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * Unsigned. It carries the access token, the online time as given, and the device id.
	 */
	private List<BasicNameValuePair> getOnlineTimeParams(String accessToken,
			String timeOnApp) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("access_token", accessToken));
		pairs.add(new BasicNameValuePair("online_time", timeOnApp));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		return pairs;
	}

	/**
	 * Unsigned. The opaque data string is passed through unchanged after the optional pirate_id.
	 */
	private List<BasicNameValuePair> getRefundParams(String data) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		pairs.add(new BasicNameValuePair("data", data));
		return pairs;
	}

	/**
	 * UserName and the hashed Password are always sent. Phone, email, display name and gender are
	 * added only when non-empty, and none of them enters the signature.
	 */
	private List<BasicNameValuePair> getRegisterParams(String username,
			String password, String phone, String email, String name,
			String gender) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("UserName", username));

		String passwordEncrypted = Util.generateHashMD5(password);

		pairs.add(new BasicNameValuePair("Password", passwordEncrypted));
		if (!TextUtils.isEmpty(phone)) {
			pairs.add(new BasicNameValuePair("PrimaryMobile", phone));
		}
		if (!TextUtils.isEmpty(email)) {
			pairs.add(new BasicNameValuePair("Email", email));
		}
		if (!TextUtils.isEmpty(name)) {
			pairs.add(new BasicNameValuePair("DisplayName", name));
		}
		if (!TextUtils.isEmpty(gender)) {
			pairs.add(new BasicNameValuePair("Gender", gender));
		}
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));

		String time = Util.getCurrentTime();

		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}

		String sign = Util.createSignHMAC_SHA256(
				username + passwordEncrypted + mCP + time, mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * Built exactly like the refund parameters: optional pirate_id first, then the data string.
	 */
	private List<BasicNameValuePair> getResendParams(String data) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		pairs.add(new BasicNameValuePair("data", data));
		return pairs;
	}

	/**
	 * short is always "1", and notice_url is added only when it is non-empty.
	 */
	private List<BasicNameValuePair> getSMSParams(String state, String target,
			String noticeUrl) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		pairs.add(new BasicNameValuePair("state", state));
		pairs.add(new BasicNameValuePair("target", target));
		if (!TextUtils.isEmpty(noticeUrl)) {
			pairs.add(new BasicNameValuePair("notice_url", noticeUrl));
		}
		pairs.add(new BasicNameValuePair("short", "1"));
		return pairs;
	}

	/**
	 * The page argument is sent directly as start, with no multiplication by the limit. For
	 * example, page 2 sends start=2 with limit=20.
	 */
	private List<BasicNameValuePair> getTransactionLogParams(int page) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("start", String.valueOf(page)));
		pairs.add(new BasicNameValuePair("limit", "20"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		return pairs;
	}

	/**
	 * Signing is left to Util.createSignList, as in the Google and update-info builders.
	 */
	private List<BasicNameValuePair> getTwitterLoginParams(String cosumerKey,
			String comsumerSecret, String oauthToken, String oauthTokenSecret) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("twitter_consumer_key", cosumerKey));
		pairs
				.add(new BasicNameValuePair("twitter_comsumer_secret",
						comsumerSecret));
		pairs.add(new BasicNameValuePair("twitter_oauth_token", oauthToken));
		pairs.add(new BasicNameValuePair("twitter_oauth_token_secret",
				oauthTokenSecret));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		return Util.createSignList(pairs);
	}

	private List<BasicNameValuePair> getUpdateInfoParams(String data) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("data", data));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}

		return Util.createSignList(pairs);
	}

	/**
	 * The signature covers only the access token and the time, so the other fields can change
	 * without changing Sign.
	 */
	private List<BasicNameValuePair> getUserInfoParams(String accessToken) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("AccessToken", accessToken));
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));

		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}

		String sign = Util.createSignHMAC_SHA256(accessToken + time,
				mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * Signed like the user-info request, but no pirate_id is ever added.
	 */
	private List<BasicNameValuePair> getWalletParams(String accessToken) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("AccessToken", accessToken));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));

		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));
		String sign = Util.createSignHMAC_SHA256(accessToken + time,
				mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * Sends the map as a form-encoded POST with 10-second connect and read timeouts, and joins the
	 * response lines. A ClientProtocolException or UnsupportedEncodingException is swallowed and
	 * gives "". Any other IOException propagates, which is what drives the retry path in the
	 * status poll.
	 */
	private String post(Context context, String url, Map<String, String> map)
			throws IOException {
		String postResult = "";
		BasicHttpParams myParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);

		DefaultHttpClient client = new MyHttpClient(myParams, context);

		HttpPost httpPost = new HttpPost(url);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(httpPost);

			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			StringBuilder builder = new StringBuilder();
			String line;
			// readLine drops line breaks, so a multi-line body comes back joined with no
			// separators.
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}

			postResult = builder.toString();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// An empty string here later makes new JSONObject throw, which the status poll maps to
		// error -2.
		return postResult;
	}

	/**
	 * Sends the map as a JSON object body with JSON Accept and Content-type headers. A
	 * JSONException from building the body propagates to the caller.
	 */
	private String post(String url, Map<String, String> map)
			throws IOException, JSONException {
		String postResult = "";
		BasicHttpParams myParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);

		DefaultHttpClient client = new DefaultHttpClient(myParams);

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}

		try {
			httpPost.setEntity(new StringEntity(getJsonObjectFromMap(map)
					.toString()));
			HttpResponse response = client.execute(httpPost);

			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}

			postResult = builder.toString();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return postResult;
	}

	/**
	 * Returns true at most once per stored state. When the never-show flag is unset, today is on
	 * or after the saved date, and the shown count is 0, it writes count 1 and today's date, then
	 * returns true. After that the count is 1, so later calls return false unless that key is
	 * reset. A date parse failure is swallowed and gives false.
	 */
	private boolean showUpdateMessage() {
		boolean showMessage = false;
		Date currentDate = new Date();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale
				.getDefault());
		String todayDate = df.format(currentDate);
		SharedPreferences pref = mContext.getApplicationContext()
				.getSharedPreferences("com.dortero.sdk.android.pref",
						Context.MODE_PRIVATE);
		// The default is today, so on first use the date comparison passes.
		String prefDate = pref.getString("com.dortero.sdk.android.date", todayDate);
		int shownCount = pref.getInt("com.dortero.sdk.android.showupdate", 0);
		boolean neverShow = pref.getBoolean("com.dortero.sdk.android.nevershowupdate", false);
		if (!neverShow) {
			try {
				Date today = df.parse(todayDate);
				Date savedDate = df.parse(prefDate);
				if (today.compareTo(savedDate) >= 0) {
					if (shownCount == 0) {
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("com.dortero.sdk.android.showupdate", 1);
						editor.putString("com.dortero.sdk.android.date", todayDate);
						editor.commit();
						showMessage = true;
					}
				}
			} catch (Exception e) {

			}
		}

		return showMessage;
	}

	/**
	 * Returns a listener that ignores the response.
	 */
	private Listener<String> success() {
		return new Listener<String>() {
			@Override
			public void onResponse(String response) {

			}
		};
	}

	/**
	 * Posts the device-check parameters to the link held in GlobalVariable and reports through the
	 * caller's listeners.
	 */
	public void checkDevice(Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = GlobalVariable.mLinkCheckDevice;
		// POST, as a GET would not send the params
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getCheckDeviceParams(), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Blocks the calling thread with network calls and sleeps, so it must run off the main thread.
	 * It makes at most five passes: a successful reply fills the result and stops, error_code 9
	 * waits and retries, and any other code stops with the server's message. Network failures
	 * retry with doubling waits, a JSON parse failure gives -2, and an interruption gives -1.
	 */
	public TransactionResult checkTransactionStatus(String cpTransactionId,
			int attempts) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("inapp_id", cpTransactionId);
		if (!TextUtils.isEmpty(mPirateId)) {
			params.put("pirate_id", mPirateId);
		}
		Random rand = new Random();
		// nextInt(1000) yields 0 to 999, so the first wait is between 2000 and 2999 ms. Starting
		// from 2500, the waits go 2500, 5000, 10000 and so on.
		long sleepTime = rand.nextInt(1000) + 2000;

		TransactionResult result = new TransactionResult();
		// Preset so that a loop which exits without replacing them still reports a generic payment
		// error with code 9.
		result.errorMessage = mContext
				.getString(R.string.com_dortero_payment_error);
		result.errorCode = 9;
		for (int i = 1; i <= 5; i++) {
			try {
				// The endpoint is plain http on the domain stored in preferences.
				String response = post(mContext, "http://" + mPreferenceHelper.getDomain() + "/transaction", params);
				Log.d(TAG, "CheckTransactionStatus. ID = [" + cpTransactionId
						+ "] ------> " + response);
				JSONObject jsonObject = new JSONObject(response);
				boolean status = jsonObject.getBoolean("status");
				int error_code = jsonObject.getInt("error_code");
				String message = jsonObject.getString("message");
				// Success needs both status true and error_code 0. The async wrapper tests the
				// same pair before choosing a callback.
				if (status && error_code == 0) {
					JSONObject mObject = jsonObject.getJSONObject("data");
					String amount = mObject.getString("amount");
					String type = mObject.getString("type");
					String time = mObject.getString("time");
					String inappId = mObject.getString("inapp_id");
					String state = mObject.getString("state");
					String target = mObject.getString("target");
					String currency = mObject.getString("currency");

					result.status = status;
					result.amount = amount;
					result.errorCode = error_code;
					result.currency = currency;
					result.transactionId = inappId;
					result.state = state;
					result.target = target;
					result.type = type;
					result.time = time;
					break;
				} else if (error_code == 9) {

					// Ends polling with the server's own message only on the pass whose number
					// equals attempts; any other pass waits and tries again.
					if (i == attempts) {
						Log.e(TAG, jsonObject.getString("message")
								+ " error code: "
								+ jsonObject.getInt("error_code"));
						result.errorCode = error_code;
						result.errorMessage = message;
						break;
					} else {
						Thread.sleep(sleepTime);
					}

					// Doubled after the wait, so each later pass waits twice as long as the one
					// before.
					sleepTime *= 2;
				} else {
					result.errorCode = error_code;
					result.errorMessage = message;
					break;
				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "Failed to connect on attempt " + i + ":" + e);
				// The fifth network failure in a row gives up with code -4 and does not sleep
				// again.
				if (i == 5) {
					Log.e(TAG, e.getMessage() + " error code: [-4]");
					result.errorCode = -4;
					result.errorMessage = mContext
							.getString(R.string.com_dortero_payment_error);
					break;
				}
				try {
					Log.d(TAG, "Sleeping for " + sleepTime
							+ " ms before retry");
					Thread.sleep(sleepTime);
				} catch (InterruptedException ie) {
					Log.d(TAG,
							"Thread interrupted: abort remaining retries!");
					Log.e(TAG, ie.getMessage() + " error code: [-1]");
					// Restores the interrupt flag so that code further up the calling thread can
					// still see the interruption.
					Thread.currentThread().interrupt();
					result.errorCode = -1;
					result.errorMessage = mContext
							.getString(R.string.com_dortero_payment_error);
					break;
				}
				// increase backoff exponentially
				sleepTime *= 2;
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage() + " error code: [-2]");
				// Also reached when post returned "" or the reply lacks any of the expected keys.
				result.errorCode = -2;
				result.errorMessage = mContext
						.getString(R.string.com_dortero_payment_error);
				break;
			} catch (InterruptedException e) {
				Log.d(TAG,
						"Thread interrupted: abort remaining retries!");
				Log.e(TAG, e.getMessage() + " error code: [-1]");
				e.printStackTrace();
				Thread.currentThread().interrupt();
				result.errorCode = -1;
				result.errorMessage = mContext
						.getString(R.string.com_dortero_payment_error);
				break;
			}
		}
		return result;
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground runs the blocking
	 * poll, and onPostExecute dismisses the dialog and routes the result to the success or error
	 * callback. A null callback simply drops the result. The method must be called on the UI
	 * thread.
	 */
	public void checkTransactionStatus(final String transactionId,
			final TransactionStatusCallback callback) {
		new AsyncTask<String, Void, TransactionResult>() {
			ProgressDialog dialog;

			@Override
			protected TransactionResult doInBackground(String... arg0) {
				// Devices that cannot send SMS get three more attempts, 8 instead of 5.
				boolean canSendSMS = Util.canSendSMS(mContext);
				if (canSendSMS) {
					return checkTransactionStatus(transactionId, maxAttempt);
				} else {
					return checkTransactionStatus(transactionId,
							maxAttempt + 3);
				}
			}

			@Override
			protected void onPostExecute(TransactionResult result) {
				super.onPostExecute(result);
				dialog.dismiss();
				if (callback != null) {
					if (result.status && result.errorCode == 0) {
						callback.onTransactionSuccess(result);
					} else {
						callback.onTransactionError(result.errorMessage);
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(mContext);
				dialog.setMessage(mContext
						.getString(R.string.com_dortero_wait_payment));
				dialog.show();
			}

		}.execute(transactionId);
	}

	/**
	 * Sends the version parameters to the check-update link from GlobalVariable, using the GET
	 * method.
	 */
	public void checkUpdate(Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = GlobalVariable.mLinkCheckUpdate;
		KulPostRequest request = new KulPostRequest(Request.Method.GET, url,
				getUpdateParams(), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Appends tracking parameters to the link as a query string. y_app is 1 when a particular
	 * package is installed and 0 otherwise. If the URI cannot be parsed, the link is sent without
	 * the parameters.
	 */
	public void clientTracking(Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = GlobalVariable.mLinkTracking;
		int isAppInstalled = Util.checkAppInstalled(mContext,
				"com.appvn.mobi") ? 1 : 0;

		try {
			URIBuilder builder = new URIBuilder(url);
			builder.addParameter("sdk_version", "3.0");
			builder.addParameter("app_version", Util
					.getAppVersionName(mContext));
			builder.addParameter("bundle_id", mContext.getPackageName());
			builder.addParameter("deviceid", Util.getDeviceId(mContext));
			builder.addParameter("y_app", isAppInstalled + "");
			builder.addParameter("m_status", "0");
			builder.addParameter("client", "android");
			if (!TextUtils.isEmpty(mPirateId)) {
				builder.addParameter("p_id", mPirateId);
			}
			url = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// Method 1 is Volley's POST. The body is null, so all the data travels in the query
		// string.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(
				1, url, (JSONObject) null, listener, errorListener);
		// A 10-second timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
		// same timeout.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
		mRequestQueue.add(jsonRequest);

	}

	/**
	 * The email argument is sent in the UserName field of the forget-password parameters.
	 */
	public void forgetPassword(String fUrl, String email,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, fUrl,
				getForgetParams(email), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * The signature covers the access token and the time, the same as the user-info request.
	 */
	public List<BasicNameValuePair> getLogoutParams(String accessToken) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("AppKey", mAppKey));
		pairs.add(new BasicNameValuePair("CP", mCP + ""));
		pairs.add(new BasicNameValuePair("Language", mLang));
		pairs.add(new BasicNameValuePair("AccessToken", accessToken));
		pairs.add(new BasicNameValuePair("ClientIP", Util.getIPAddressClient()));
		pairs.add(new BasicNameValuePair("deviceid", Util
				.getDeviceId(mContext)));
		pairs.add(new BasicNameValuePair("ClientOS", "Android"));

		String time = Util.getCurrentTime();
		pairs.add(new BasicNameValuePair("Time", time));
		pairs.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("Carriernetwork", Util
				.getCarrier(mContext)));
		pairs.add(new BasicNameValuePair("VersionAPP", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		String sign = Util.createSignHMAC_SHA256(accessToken + time,
				mAppSerectKey);
		pairs.add(new BasicNameValuePair("Sign", sign));
		return pairs;
	}

	/**
	 * Posts the signed configuration parameters to a caller-supplied URL. The environment argument
	 * is included only when non-empty.
	 */
	public void getRemoteConfiguration(String url, String environment,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getConfigsParams(environment), listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * force is sent only when isForce is exactly 1; any other value, such as 0 or 2, leaves it
	 * out.
	 */
	public List<BasicNameValuePair> getRemoveParams(int isForce) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (isForce == 1) {
			pairs.add(new BasicNameValuePair("force", String.valueOf(isForce)));
		}
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		return pairs;
	}

	public void getTransactionLog(String url, int page,
			Listener<JSONObject> listener, ErrorListener errorListener) {
	}

	/**
	 * version_code and version_name come from the host app, and machine_status is always "0". The
	 * list is returned through Util.createSignList.
	 */
	public List<BasicNameValuePair> getUpdateParams() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (!TextUtils.isEmpty(mPirateId)) {
			pairs.add(new BasicNameValuePair("pirate_id", mPirateId));
		}
		pairs.add(new BasicNameValuePair("version_code", String.valueOf(Util
				.getAppVersionCode(mContext))));
		pairs.add(new BasicNameValuePair("version_name", Util
				.getAppVersionName(mContext)));
		pairs.add(new BasicNameValuePair("machine_status", "0"));
		return Util.createSignList(pairs);
	}

	/**
	 * Posts the signed user-info parameters for the given access token to the caller's URL.
	 */
	public void getUserInfo(String fUrl, String accessToken,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, fUrl,
				getUserInfoParams(accessToken), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Posts the signed wallet parameters for the given access token to the caller's URL.
	 */
	public void getUserWallet(String fUrl, String accessToken,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, fUrl,
				getWalletParams(accessToken), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Must run before any request. The preference helper is initialised first because language and
	 * the fallback pirate id are read from it. Sandbox mode is read from meta-data before the app
	 * key is chosen, so the flag decides which key is stored. Returns this for chaining. Calling
	 * init again overwrites every field.
	 */
	public KulNetworkHelper init(Context context, String appKey,
			String serecKey, String sandBoxAppKey, int cp) {
		this.mContext = context;
		mPreferenceHelper = PreferenceHelper.getInstance().init(context);

		mCP = cp;
		mRequestQueue = KulVolley.getRequestQueue();
		mLang = mPreferenceHelper.getLang();

		this.mAppSerectKey = serecKey;

		try {
			Bundle bundle = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA).metaData;

			// When the metadata bundle is null, the pirate id keeps its previous value, which is
			// null on a first init.
			if (bundle != null) {
				mIsSandBoxMode = bundle.getBoolean("sandbox");
				mPirateId = bundle.getString("APPOTA_PIRATE_ID");
				// The preference value is used only when the manifest gives none or an empty
				// string.
				if (mPirateId == null || TextUtils.isEmpty(mPirateId)) {
					mPirateId = mPreferenceHelper.getPirateId();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed to load meta-data, NameNotFound: "
					+ e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, "Failed to load meta-data, NullPointer: "
					+ e.getMessage());
		}

		// If the meta-data lookup threw, the sandbox flag keeps its earlier value, false on first
		// use, so the normal key is chosen.
		if (mIsSandBoxMode) {
			this.mAppKey = sandBoxAppKey;
		} else {
			this.mAppKey = appKey;
		}
		return this;
	}

	/**
	 * The Facebook app id and secret are optional and are omitted from the parameters when empty.
	 */
	public void loginFacebook(String url, String accessToken,
			String facebookId, String appId, String appSecret,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getLoginFacebookParams(accessToken, facebookId, appId,
						appSecret), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Exchanges the token at a fixed token endpoint, using the unsigned authorization-code
	 * parameters.
	 */
	public void loginFacebookWeb(String authToken, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		String url = "https://id.gamesdk.example/oauth/access_token";
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getAccessTokenParams(authToken), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Posts the Google access token with the device details built by getGoogleLoginParams.
	 */
	public void loginGoogle(String url, String accessToken,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getGoogleLoginParams(accessToken), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Both the username and the hashed password feed the signature built by getLoginParams.
	 */
	public void loginNormal(String url, String userName, String password,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getLoginParams(userName, password), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Passes the four credentials through getTwitterLoginParams, whose list is signed by
	 * Util.createSignList.
	 */
	public void loginTwitter(String cKey, String cSecret, String tkKey,
			String tkSecret, Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = "";
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getTwitterLoginParams(cKey, cSecret, tkKey, tkSecret),
				listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Posts the signed logout parameters for the given access token.
	 */
	public void logout(String url, String accessToken, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getLogoutParams(accessToken), listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * Posts to the bank path on the preference domain over plain http.
	 */
	public void makeBankPayment(int amount, String state, String target,
			String noticeUrl, Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, "http://" + mPreferenceHelper.getDomain() + "/bank",
				getBankPaymentParams(amount, state, target, noticeUrl),
				listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * getCardPaymentParams derives the order id and the signature from these arguments, together
	 * with CP, app key and the current time.
	 */
	public void makeCardPayment(String url, String userId, String serial,
			String cardCode, String telco, String state,
			String target, String noticeUrl,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getCardPaymentParams(userId, serial, cardCode, telco,
						state, target, noticeUrl),
				listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * Posts to the sms path on the preference domain, with short fixed at "1".
	 */
	public void makeSMSPayment(String state, String target, String noticeUrl,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest kulPostRequest = new KulPostRequest(Request.Method.POST, "http://" + mPreferenceHelper.getDomain() + "/sms",
				getSMSParams(state, target, noticeUrl), listener, errorListener);
		mRequestQueue.add(kulPostRequest);
	}

	/**
	 * Hands the downloaded file path to Util.installAPK using the stored context.
	 */
	@Override
	public void onDownloadComplete(String path) {
		Util.installAPK(mContext, path);
	}

	/**
	 * Shows the generic payment-error string as a short toast, so this needs a context that can
	 * show toasts.
	 */
	@Override
	public void onDownloadError() {
		Toast.makeText(mContext, R.string.com_dortero_payment_error,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empty credentials mean getLoginParams leaves out UserName and Password, while Sign is still
	 * computed from them.
	 */
	public void quickLogin(Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = GlobalVariable.mLinkQuickLogin;
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getLoginParams("", ""), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * The positional placeholders put the app key first and the language second. Neither value is
	 * URL-encoded before it is placed in the query string.
	 */
	public void refund(String data, Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = String.format(
				"https://api.gamesdk.example/paypal/refund?api_key=%1$s&lang=%2$s",
				mAppKey, mLang);
		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getRefundParams(data), listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	public void register(String url, String username, String password,
			String phone, String email, String name, String gender,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getRegisterParams(username, password, phone, email, name,
						gender), listener, errorListener);
		mRequestQueue.add(request);

	}

	/**
	 * The access token goes into the query string, and only force and pirate_id go in the body.
	 */
	public void removeAccount(String accessToken, int isForce,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = String.format(
				"https://api.gamesdk.example/game/removeDevice?access_token=%1$s&lang=%2$s",
				accessToken, mLang);

		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getRemoveParams(isForce), listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * Same query layout as refund, with the app key and language placed by position.
	 */
	public void resendVerificationEmail(String data, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		String url = String.format(
				"https://api.gamesdk.example/paypal/resend_mail?api_key=%1$s&lang=%2$s",
				mAppKey, mLang);

		KulPostRequest postRequest = new KulPostRequest(Request.Method.POST, url,
				getResendParams(data), listener, errorListener);
		mRequestQueue.add(postRequest);
	}

	/**
	 * Builds an event-hit URL: the device id is the client id, the event category is the pirate id
	 * when set or a fixed label otherwise, and the action is the argument. A URI syntax error is
	 * only printed.
	 */
	public void sendGaEvent(String trackingId, String eventAction) {
		String url = "http://www.google-analytics.com/collect";
		try {
			URIBuilder builder = new URIBuilder(url);
			builder.addParameter("v", "1");
			builder.addParameter("tid", trackingId);
			builder.addParameter("cid", Util.getDeviceId(mContext));
			builder.addParameter("t", "event");
			builder.addParameter("an", Util.getAppName(mContext));
			if (TextUtils.isEmpty(mPirateId)) {
				builder.addParameter("ec", "GameSdk");
			} else {
				builder.addParameter("ec", mPirateId);
			}
			builder.addParameter("ea", eventAction);
			url = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The access token is read from preferences rather than taken from the caller.
	 */
	public void sendTimeOnApp(String timeOnApp, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		String url = "https://api.gamesdk.example/client/time_on_app";
		KulPostRequest request = new KulPostRequest(Request.Method.POST, url,
				getOnlineTimeParams(mPreferenceHelper.getAccessToken(),
						timeOnApp), listener, errorListener);
		mRequestQueue.add(request);
	}

	/**
	 * Sends the data string to the profile link from GlobalVariable with the GET method. The list
	 * comes from getUpdateInfoParams, which passes it through Util.createSignList.
	 */
	public void updateUserInfo(String accessToken, String data,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = GlobalVariable.mLinkUpdateProfile;
		KulPostRequest request = new KulPostRequest(Request.Method.GET, url,
				getUpdateInfoParams(data), listener, errorListener);
		mRequestQueue.add(request);
	}
}
