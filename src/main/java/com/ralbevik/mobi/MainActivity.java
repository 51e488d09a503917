package com.ralbevik.mobi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortero.sdk.android.core.KulSDK;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.common.NoticeUpdatePreferences;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;
import com.ralbevik.mobi.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. Shows the splash, asks for the runtime permissions, registers for push, then checks
 * the network, pings the server and checks the store's version; a newer store version is offered
 * (or, when forced, downloaded at once) before the home screen opens. Opened with the extra
 * "AppPackage", it opens that app's detail screen instead of the home screen.
 */
public class MainActivity extends Activity {

	/** The push registration id of this device. */
	static String pushRegistrationId;
	static PushNotificationPreferences deviceInfoStore;
	static NoticeUpdatePreferences localStore;
	static SessionPushNotificationDto sessionPush;
	private static SessionPrefsReceiver sessionReceiver;

	Activity activity;
	Context appContext;
	ApiClient apiClient = new ApiClient();
	DeviceHardwareInfo deviceInfo;
	FanPreferences updater;

	// the store version offered by the version check
	int versionCode;
	String offeredVersionName;
	String changeLog;
	String updateApkUrl;
	boolean forceUpdate;

	// the update dialog
	Dialog progressDialog;
	TextView percentText;
	TextView installingText;
	ProgressBar downloadProgress;
	ProgressBar spinner;
	int bytesDownloaded;

	AsyncTask<Void, Void, Void> currentTask;
	String registrationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		appContext = getApplicationContext();
		AppConfig.preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
		AppUtils.applySavedLanguage(appContext);
		setContentView(R.layout.activity_splash);

		deviceInfoStore = new PushNotificationPreferences(appContext);
		localStore = new NoticeUpdatePreferences(appContext);
		deviceInfo = new DeviceHardwareInfo(appContext);
		updater = new FanPreferences(appContext);

		KulSDK.getInstance().setAutoLogin(false);
		KulSDK.getInstance().init(this, "YOUR_CP_ID", "YOUR_CP_KEY", 0);
		if (sessionReceiver == null) {
			sessionReceiver = new SessionPrefsReceiver();
			IntentFilter filter = new IntentFilter("com.dortero.login.success");
			filter.addAction("com.dortero.switch.success");
			filter.addAction("com.dortero.logout.success");
			appContext.registerReceiver(sessionReceiver, filter);
		}
		SessionPrefsReceiver.save(KulSDK.getInstance().getSessionUser());

		List<String> missing = new ArrayList<String>();
		for (String permission : new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE }) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
			registerPush();
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.permission_request).setCancelable(false)
					.setPositiveButton(R.string.ok, new PermissionRequestListener(this, missing)).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 124) {
			registerPush();
		}
	}

	/** Gets the push registration id on a worker thread, then goes on with the network check. */
	void registerPush() {
		new Thread(new Runnable() {
			public void run() {
				final MainGcmCallback callback = new MainGcmCallback(MainActivity.this);
				String regId = null;
				boolean known = false;
				try {
					regId = GoogleCloudMessaging.getInstance(appContext).register(AppConfig.gcmSenderId);
					known = regId.equals(AppUtils.getStringPref("DeviceRegID", null, AppConfig.preferences));
					AppUtils.putStringPref("DeviceRegID", regId, AppConfig.preferences);
					registrationId = regId;
				} catch (IOException e) {
					callback.logError(e.toString());
				}
				final String id = regId;
				final boolean alreadyRegistered = known;
				runOnUiThread(new Runnable() {
					public void run() {
						if (id != null) {
							callback.onRegistered(id, alreadyRegistered);
						}
						new NetworkCheckRunnable(MainActivity.this).run();
					}
				});
			}
		}).start();
	}

	/** Blocking: true when the store's server answers at all. */
	boolean canReachServer() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("https://api-android.store.example/").openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.getResponseCode();
			conn.disconnect();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Offers the version the check returned when it is newer than this one and not skipped. */
	void checkForUpdate() {
		int installed = 0;
		try {
			installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// stays 0
		}
		int skipped = AppUtils.getIntPref("AppUpdateVersionCode", 0,
				android.preference.PreferenceManager.getDefaultSharedPreferences(appContext));
		if (versionCode > installed && (forceUpdate || versionCode != skipped)) {
			runOnUiThread(new UpdateDialogRunnable(this));
		} else {
			openNextScreen();
		}
	}

	void openNextScreen() {
		String appPackage = getIntent().getStringExtra("AppPackage");
		if (appPackage != null) {
			new PackageLookupTask(this).execute(appPackage);
			return;
		}
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	/** Worker thread: downloads the new store APK with progress in the dialog, then opens the installer. */
	void downloadAndInstall(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			int lengthOfFile = conn.getContentLength() / 1024;
			InputStream in = conn.getInputStream();
			runOnUiThread(new SetMaxRunnable(this, lengthOfFile));
			runOnUiThread(new ShowProgressRunnable(this));

			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);   // the app's own folder, not a shared one
			dir.mkdirs();
			File apk = new File(dir, Uri.parse(url).getLastPathSegment());
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			bytesDownloaded = 0;
			for (int count; (count = in.read(buffer)) != -1;) {
				out.write(buffer, 0, count);
				bytesDownloaded += count;
				runOnUiThread(new UpdateProgressRunnable(this, lengthOfFile));
			}
			out.close();
			in.close();
			runOnUiThread(new ShowInstallWaitRunnable(this));

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(new DownloadErrorRunnable(this));
		}
	}
}
