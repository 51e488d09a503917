/*
 * Background task started from MainActivity that posts to a version-check endpoint the app's
 * version code, device identifiers and hardware details, plus a partner code read from a bundled
 * asset, and then applies the reply on the UI thread. A successful reply fills a FanDto with ad
 * flags, banner ids, support text and category codes and saves it through activity.updater. If the
 * reply also carries a Version object, the offered version fields are copied into the activity and
 * checkForUpdate is called. Every other path, including a null reply, a false status or any parse
 * error, ends in openNextScreen.
 */
package com.ralbevik.mobi;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.dto.FanDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class VersionCheckTask extends AsyncTask<String, Void, String> {
	/**
	 * Supplies the context, device info and API client, and receives the version fields that
	 * onPostExecute writes back.
	 */
	final MainActivity activity;

	VersionCheckTask(MainActivity activity2) {
		activity = activity2;
	}

	@Override
	protected void onPreExecute() {
	}

	@SuppressLint("LongLogTag")
	@Override
	protected String doInBackground(String... params) {
		// Stays null if any step below throws, and onPostExecute treats null as a failed check.
		String responseStr = null;

		try {
			// get cp code
			String dummySetting = AppUtils.readAsset(
					activity.getBaseContext(), "Info/infoparner.json");
			// The asset must hold cpCode and cpName, because a missing file or key throws here and
			// the request is never sent.
			JSONObject dummyJson = new JSONObject(dummySetting);

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			PackageManager pm = activity.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pm.getApplicationInfo(activity.getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				// fall back to the default version code
			}
			// If getApplicationInfo failed, the version code falls back to 1. Otherwise
			// getPackageInfo is asked, and any exception it throws goes to the outer catch.
			String defaultVersionCode = String.valueOf(1);
			String versionCode = appInfo != null
					? String.valueOf(pm.getPackageInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA).versionCode)
					: defaultVersionCode;

			pairs.add(new BasicNameValuePair("VersionCode", versionCode));

			// Replaces the static AppConfig.preferences before reading the stored registration id,
			// with null passed as the default.
			AppConfig.preferences = PreferenceManager
					.getDefaultSharedPreferences(activity.activity);
			String deviceRegId = AppUtils.getStringPref("DeviceRegID", null,
					AppConfig.preferences);
			// android id, device id, mac address
			final String AndroidID = AppUtils
					.getAndroidId(activity.activity);
			final String DeviceID = AppUtils
					.getSecureAndroidId(activity.activity);
			final String mac = AppUtils
					.getMacAddress(activity.activity);
			pairs.add(new BasicNameValuePair("DeviceRegID", deviceRegId));
			pairs.add(new BasicNameValuePair("MacAdd", mac));
			pairs.add(new BasicNameValuePair("AndroidID", AndroidID));
			pairs.add(new BasicNameValuePair("DeviceID", DeviceID));

			int osVersionNum = Build.VERSION.SDK_INT;
			pairs.add(new BasicNameValuePair("OSVersion", String
					.valueOf(osVersionNum)));
			// The version name is a fixed string and is not read from the package the way the
			// version code is.
			pairs.add(new BasicNameValuePair("VersionName", "1.0.7"));
			pairs.add(new BasicNameValuePair("IMEI", activity.deviceInfo
					.getIMEI()));
			pairs.add(new BasicNameValuePair("Mac", activity.deviceInfo
					.getMac()));
			pairs.add(new BasicNameValuePair("FingerPrint",
					activity.deviceInfo.getFingerPrint()));
			pairs.add(new BasicNameValuePair("BuildID",
					activity.deviceInfo.getBuildID()));
			pairs.add(new BasicNameValuePair("Brand", activity.deviceInfo
					.getBrand()));
			pairs.add(new BasicNameValuePair("Hardware", activity.deviceInfo
					.getHardwareSerial()));
			pairs.add(new BasicNameValuePair("Product", activity.deviceInfo
					.getProduct()));
			pairs.add(new BasicNameValuePair("Device", activity.deviceInfo
					.getDevice()));
			pairs.add(new BasicNameValuePair("Model", activity.deviceInfo
					.getModel()));
			pairs.add(new BasicNameValuePair("Wifi", activity.deviceInfo
					.getWifi()));
			pairs.add(new BasicNameValuePair("Core", activity.deviceInfo
					.getCore()));
			pairs.add(new BasicNameValuePair("MaxFrequency",
					activity.deviceInfo.getMaxFrequency()));
			pairs.add(new BasicNameValuePair("Architecture",
					activity.deviceInfo.getArchitecture()));
			pairs.add(new BasicNameValuePair("availableProcessors",
					activity.deviceInfo.getAvailableProcessors()));
			pairs.add(new BasicNameValuePair("cpCode", dummyJson
					.getString("cpCode")));
			pairs.add(new BasicNameValuePair("cpName", dummyJson
					.getString("cpName")));

			// APP_LOG: param
			Log.e("DEV param(26-10-15)====>", "" + pairs.toString());

			final String url = "https://api-android.store.example/newapi/version/check";
			// Any exception from sendRequest lands in the catch below and leaves responseStr null.
			responseStr = activity.apiClient.sendRequest(url, "POST", pairs);

			// APP_LOG: response
			Log.e("DEV(26-10-15)====>", "" + responseStr);

		} catch (final Exception e) {
			// Failures are only printed, and the task still returns, so onPostExecute runs with
			// null.
			e.printStackTrace();
		}

		return responseStr;
	}

	@SuppressLint("LongLogTag")
	@Override
	protected void onPostExecute(String result) {

		// AsyncTask runs onPostExecute on the UI thread, so the activity fields and navigation
		// calls below are touched from that thread.
		if (result != null) {

			// APP_LOG: response
			Log.e("capt", result);

			// data, Fan, MasterCategory and every key read with getString are required, and a
			// missing one throws into the catch below, which opens the next screen. Version alone
			// is optional, via optJSONObject.
			try {

				// parse response
				final JSONObject versionJsonObj = new JSONObject(result);
				// Check status whether success or not.
				if ("true".equals(versionJsonObj.getString("status"))) {
					// get data result
					JSONObject jsonData = new JSONObject(versionJsonObj.getString("data"));

					// get Fan code
					JSONObject jsonFan = new JSONObject(
							jsonData.getString("Fan"));
					// get MasterCategory code
					JSONObject jsonCategory = new JSONObject(
							jsonData.getString("MasterCategory"));
					// get Version
					JSONObject jsonVersion = jsonData.optJSONObject("Version");
					// Each flag becomes 1 only for the exact string "1" and 0 otherwise, so "true"
					// or " 1" count as off.
					FanDto dto = new FanDto();
					if (jsonFan.getString("FanTop").contentEquals("1")) {
						dto.setFanTop(1);
					} else {
						dto.setFanTop(0);
					}
					if (jsonFan.getString("FanBottom").contentEquals("1")) {
						dto.setFanBottom(1);

					} else {
						dto.setFanBottom(0);
					}
					if (jsonFan.getString("FanHome").contentEquals("1")) {
						dto.setFanHome(1);
					} else {
						dto.setFanHome(0);
					}
					// FanCategory is compared with "10" and stored as 10 or 0, unlike the 0/1
					// flags around it.
					if (jsonFan.getString("FanCategory").contentEquals("10")) {
						dto.setFanCategory(10);
					} else {
						dto.setFanCategory(0);
					}
					if (jsonFan.getString("FanFullscreenDownload")
							.contentEquals("1")) {
						dto.setFanFullscreenDownload(1);
					} else {
						dto.setFanFullscreenDownload(0);
					}
					if (jsonFan.getString("FanFullscreenMain").contentEquals(
							"1")) {
						dto.setFanFullscreenMain(1);
					} else {
						dto.setFanFullscreenMain(0);
					}
					if (jsonFan.getString("FanCollection").contentEquals("1")) {
						dto.setFanCollection(1);
					} else {
						dto.setFanCollection(0);
					}
					// Get banner data
					dto.setFanFullscreenMainID(jsonFan.getString("FanFullscreenMainID").toString());
					dto.setFanFullscreenDownloadID(jsonFan.getString("FanFullscreenDownloadID"));
					dto.setFanBannerTopID(jsonFan.getString("FanBannerTopID").toString());
					dto.setFanBannerBottomID(jsonFan.getString("FanBannerBottomID"));
					dto.setFanBannerListID(jsonFan.getString("FanBannerListID").toString());
					dto.setFanBannerCollectionID(jsonFan.getString("FanBannerCollectionID").toString());
					dto.setFanBannerHomeID(jsonFan.getString("FanBannerHomeID").toString());
					// Get data in json
					dto.setSupportTextEN(jsonData.getString("SupportTextEN")
							.toString());
					dto.setSupportText(jsonData.getString("SupportText")
							.toString());
					dto.setGooglePlayFlag(jsonData.getString("GooglePlayFlag")
							.toString());
					dto.setAppAdmin(jsonData.getString("AppAdmin").toString());

					// Get Master Category code ============================
					dto.setTroChoi(jsonCategory.getString("TroChoi").toString());
					dto.setUngDung(jsonCategory.getString("UngDung")
							.toString());
					dto.setEbooks(jsonCategory.getString("Ebooks").toString());
					dto.setTruyenTranh(jsonCategory.getString("TruyenTranh")
							.toString());
					dto.setBoSuuTap(jsonCategory.getString("BoSuuTap")
							.toString());
					dto.setMienPhiTotNhat(jsonCategory
							.getString("MienPhiTotNhat").toString());
					dto.setTroChoiEN(jsonCategory.getString("TroChoiEN")
							.toString());
					dto.setUngDungEN(jsonCategory.getString("UngDungEN")
							.toString());
					dto.setEbooksEN(jsonCategory.getString("EbooksEN")
							.toString());
					dto.setTruyenTranhEN(jsonCategory.getString("TruyenTranhEN")
							.toString());
					dto.setBoSuuTapEN(jsonCategory.getString("BoSuuTapEN")
							.toString());
					dto.setMienPhiTotNhatEN(jsonCategory.getString("MienPhiTotNhatEN")
							.toString());

					// ====================================================
					activity.updater.saveFan(dto);

					// parse version;
					if (jsonVersion != null) {

						// VersionCode must be an integer string. The FanDto has already been saved
						// by now, so a non-numeric value throws NumberFormatException after the
						// save, and the catch opens the next screen.
						activity.versionCode = Integer.parseInt(jsonVersion.getString("VersionCode"));
						activity.offeredVersionName = jsonVersion.getString("VersionName");
						activity.changeLog = jsonVersion.getString("Content");
						activity.updateApkUrl = jsonVersion.getString("VersionLink");
						if (activity.updateApkUrl.indexOf("http:") != 0 && activity.updateApkUrl.indexOf("https:") != 0) {
							activity.updateApkUrl = "https:" + activity.updateApkUrl;
						}
						// Without a Force key, forceUpdate keeps whatever value the activity
						// already held.
						if (jsonVersion.has("Force")) {
							activity.forceUpdate = jsonVersion.getString("Force").equalsIgnoreCase("1");
						}
						activity.checkForUpdate();
					} else {
						activity.openNextScreen();
					}

				} else {
					// Status error
					activity.openNextScreen();
				}

			} catch (final Exception e) {
				e.printStackTrace();
				activity.openNextScreen();
			}
		} else {
			// Result return null.
			activity.openNextScreen();
		}
		// AsyncTask's own onPostExecute does nothing, so calling it after the navigation calls
		// changes no behaviour.
		super.onPostExecute(result);
	}
}
