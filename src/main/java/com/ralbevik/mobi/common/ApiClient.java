/*
 * Builds signed form requests to the store API and parses update records from its JSON replies.
 * sendRequest appends a Time parameter from currentTimestamp and then a Sign parameter to the
 * caller's list. signParams derives the signature from the trailing parameter values, and
 * hmacSha256 turns it into a lowercase hex HMAC-SHA256. The request goes out as a URL-encoded POST
 * body or a GET query string, and the response body is returned as text. parseAppUpdate maps one
 * JSON object onto an AppUpdate.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ralbevik.mobi.object.AppUpdate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to get data from api
 * 
 */
public class ApiClient {

	static String defaultText = "";

	/**
	 * Each field is read with getString, and AppID and AppDownload are then parsed as ints. A
	 * missing key throws JSONException and a non-numeric value throws NumberFormatException, both
	 * to the caller.
	 */
	public static AppUpdate parseAppUpdate(JSONObject jsonObj)
			throws JSONException {
		AppUpdate appUpdate = new AppUpdate();
		appUpdate.setAppID(Integer.parseInt(jsonObj.getString("AppID")));
		appUpdate.setAppDownload(Integer.parseInt(jsonObj
				.getString("AppDownload")));
		appUpdate.setAppImageUrl(jsonObj.getString("AppImageUrl"));
		appUpdate.setAppName(jsonObj.getString("AppName"));
		appUpdate.setAppSizeLatest(jsonObj.getString("AppSizeLatest"));
		appUpdate
				.setAppVersionFileLink(jsonObj.getString("AppVersionFileLink"));
		appUpdate.setAppVersionLatest(jsonObj.getString("AppVersionLatest"));
		appUpdate.setPublisherName(jsonObj.getString("PublisherName"));

		return appUpdate;
	}

	/** Returns the current local time formatted as yyyyMMddHHmmss */
	public static String currentTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = formatter.format(Calendar.getInstance().getTime());

		return timestamp;
	}

	public static String hmacSha256(String value, String key) {
		return hmac(value, key, "HmacSHA256");
	}

	/**
	 * Key and value are encoded as UTF-8 and each digest byte becomes two lowercase hex
	 * characters, so HmacSHA256 yields 64 characters. If an encoding, key or algorithm exception
	 * is thrown, the result stays null.
	 */
	public static String hmac(String value, String key,
			String algorithm) {
		String result = null;
		try {

			byte[] keyBytes = key.getBytes("UTF-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, algorithm);

			Mac mac = Mac.getInstance(algorithm);
			mac.init(signingKey);

			byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < rawHmac.length; i++) {
				// Masking with 0xFF maps a negative byte into 0..255. For example, byte -16
				// becomes 240 and gives "f0", while byte 10 gives "a", which is padded to "0a".
				String hex = Integer.toHexString(0xFF & rawHmac[i]);
				if (hex.length() == 1) {
					// pad a single hex digit to two characters
					sb.append('0');
				}

				sb.append(hex);
			}

			result = sb.toString();

		} catch (UnsupportedEncodingException ex) {
		} catch (InvalidKeyException ex) {
		} catch (NoSuchAlgorithmException ex) {
		}

		return result;
	}

	/**
	 * Example with no Device entries: for [A, B, C, D, Time] the loop visits indices 4 down to 1
	 * and signs Time+D+C+B, leaving A out. With fewer than four entries it stops at index 0.
	 * Values are joined with no separator before hashing.
	 */
	public static String signParams(List<NameValuePair> params) {

		String signText = "";
		int countDevice = 0;
		// Concatenates the values of the last four parameters, newest first,
		// skipping "Device[" entries (which widen the range instead)
		for (int i = params.size() - 1; (i + countDevice >= params.size() - 4)
				&& (i >= 0);) {

			params.get(i).getValue();
			if (params.get(i).getName().contains("Device[")) {
				countDevice++;
			} else {
				signText += params.get(i).getValue();
			}
			i--;
		}
		String rs = hmacSha256(signText, "YOUR_API_SIGN_KEY");

		return rs;
	}
	
	@SuppressLint("LongLogTag")
	public String sendRequest(String uri, String method,
			List<NameValuePair> params) {
		String result = null;
		try {
			// The caller's list is changed in place. Time is added first so signParams includes
			// it, and Sign is then appended from those values.
			params.add(new BasicNameValuePair("Time",
					currentTimestamp()));
			Log.d("Common.JsonKey.KEY_TIME==>",""+currentTimestamp());
			params.add(new BasicNameValuePair("Sign",
					signParams(params)));
			Log.d("Common.JsonKey.KEY_SIGN==>",""+signParams(params));
			// If neither branch matches, nothing is sent and null is returned.
			if (method == "POST") {

				HttpPost httpPost = new HttpPost(uri);
				final HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse httpResponse = httpclient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				result = EntityUtils.toString(httpEntity);

			} else if (method == "GET") {
				// request method is GET

				final HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				// Every parameter, including Time and Sign, is form-encoded as UTF-8 and appended
				// to the uri after a '?'.
				String paramString = URLEncodedUtils.format(params, "utf-8");
				uri += "?" + paramString;
				HttpGet httpGet = new HttpGet(uri);
				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity httpEntity = response.getEntity();
				result = EntityUtils.toString(httpEntity);

			}

		} catch (UnsupportedEncodingException e) {
			// Every failure is printed and swallowed, so callers receive null rather than an
			// exception.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
}
