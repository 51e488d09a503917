/*
 * Checks the store API for updates to user-installed apps and reports the result as a notification
 * and a launcher badge. The constructor sets the shared static id and
 * ManagementAppInstallActivity.selectedTab, loads the logo bitmap, and scans installed packages on
 * the calling thread to fill comma-joined package and version-code strings. doInBackground posts
 * those strings through ApiClient. onPostExecute then parses the reply, collects app names, shows
 * a notification when more than one update is reported, and sets the badge to the total.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.images.BitmapLoader;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.AppInstallDto;
import com.ralbevik.mobi.object.AppUpdate;
import com.ralbevik.mobi.ui.HomeActivity;
import com.ralbevik.mobi.ui.ManagementAppInstallActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateTask extends AsyncTask<String, Void, String> {

	private AppInstallDto rowListApp;
	private ArrayList<AppInstallDto> listAppInstall;
	private ArrayList<AppUpdate> listAppUpdate;
	private int total = 0;
	Context context;

	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * This field is static, so each new task overwrites the notification id used by every
	 * instance, and notifying with the same id replaces the earlier notification.
	 */
	public static int id = 1;

	public AppUpdateTask(Context context, int id) {
		this.context = context;

		AppUpdateTask.id = id;
		
		ManagementAppInstallActivity.selectedTab = 1;

		listAppInstall = new ArrayList<AppInstallDto>();
		listAppUpdate = new ArrayList<AppUpdate>();

		bitmapLoader = new BitmapLoader(context);
		icon = bitmapLoader.decodeResource(R.mipmap.icon_logo);

		// Runs synchronously during construction, before execute, so packageNames and versionCodes
		// are ready when doInBackground reads them.
		loadInstalledApps();
	}

	/**
	 * These field initializers run before the constructor body even though they are declared after
	 * it. So loadInstalledApps starts from these empty strings, and the icon assigned in the
	 * constructor is not reset by the null initializer further down.
	 */
	private String packageNames = "";
	private String appNames = "";
	private String versionCodes = "";

	ApiClient api = new ApiClient();

	boolean enabled = false;

	private String lastResult = null;
	File externalStorage = Environment.getExternalStorageDirectory();
	public String tempDirName = "Temp_CMN";

	/**
	 * Picks the unit as floor(log base 1024 of size). For 1536 that gives 1, so 1536/1024 prints
	 * as "1.5 KB", while 500 stays "500 B". Zero or negative sizes return "0" with no unit.
	 */
	public static String formatSize(long size) {
		String hrSize = null;

        DecimalFormat dec = new DecimalFormat("#,##0.#");

        if (size <= 0) {
			hrSize = "0";
		} else {
            String[] units = { "B", "KB", "MB", "GB", "TB" };
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            hrSize =  dec.format(size / Math.pow(1024, digitGroups)) + " "
					+ units[digitGroups];
        }

        return hrSize;
	}

	
	private void loadInstalledApps() {
		
		listAppInstall.clear();
		packageNames = "";
		versionCodes = "";

		final PackageManager pm = context.getPackageManager();

		List<ApplicationInfo> packages;
		
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		

		for (ApplicationInfo appInfo : packages) {

			// Only apps whose FLAG_SYSTEM bit is clear are listed and sent for the update check.
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				try {

					rowListApp = new AppInstallDto();

					rowListApp.setAppPackage(appInfo.packageName.toString());
					rowListApp.setAppName(appInfo.loadLabel(pm).toString());
					
					try {
						rowListApp.setIcon(appInfo.loadIcon(pm));

					} catch (Exception e) {
						
					}

					PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName,
							PackageManager.GET_PERMISSIONS);
                    // Both strings are appended together right after getPackageInfo succeeds, so
                    // the nth version code lines up with the nth package. An app whose lookup
                    // throws is left out of both.
                    packageNames += appInfo.packageName.toString() + ",";
					versionCodes += packageInfo.versionCode + ",";
					
					long file_size = AppUtils.apkSize(appInfo.sourceDir);

					if (packageInfo.versionName != null)
						rowListApp.setVersion(packageInfo.versionName.toString());
					
					if (formatSize(file_size)!= null)
						rowListApp.setAppSize(formatSize(file_size).toString());

					listAppInstall.add(rowListApp);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		}

		// Drops the trailing separator, turning "a,b," into "a,b".
		if (packageNames.charAt((packageNames.length() - 1)) == ',') {

			packageNames = packageNames.substring(0, packageNames.length() - 1);
		}
		if (versionCodes.charAt((versionCodes.length() - 1)) == ',') {

			versionCodes = versionCodes.substring(0, versionCodes.length() - 1);

		}

	}

	protected String requestUpdateCheck(String... params) {
		String result = null;

		try {
			// With no collected packages no request is made, and null reaches onPostExecute.
			if (!TextUtils.isEmpty(packageNames)
					&& !TextUtils.isEmpty(versionCodes)) {
				List<NameValuePair> keyValuePairs = new ArrayList<NameValuePair>();
				keyValuePairs.add(new BasicNameValuePair(
						"AppPackage", packageNames));

				keyValuePairs.add(new BasicNameValuePair(
						"AppVersionCode", versionCodes));

				keyValuePairs.add(new BasicNameValuePair(
						"PlatformVersion",
						AppConfig.androidRelease));

				// sendRequest adds Time and Sign to these three parameters before posting.
				result = api.sendRequest(
						"https://api.store.example/api/update",
						"POST", keyValuePairs);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			this.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String cachedPackages = null;
	public static String cachedVersionCodes = null;
	public static Bitmap cachedIcon = null;

	BitmapLoader bitmapLoader;

	@SuppressLint("LongLogTag")
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {

			Log.e("result PushNotificationNumberAppUpdate==>:", result);
			try {
				listAppUpdate.clear();

				JSONObject jsonObj = new JSONObject(result);
				String rCode = jsonObj.getString("status");
				// The status is compared as the string "true", and any other value skips both the
				// notification and the badge.
				if ("true".equals(rCode)) {
					// data is read as a string and parsed again; it holds rows (the update list)
					// and total (the count used for the title and the badge).
					JSONObject jdata = new JSONObject(
							jsonObj.getString("data"));

					JSONArray jArray = new JSONArray(
							jdata.getString("rows"));
					total = jdata.getInt("total");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonObject = new JSONObject(jArray.get(i)
								.toString());
						// Names are joined with a trailing comma, for example "Foo,Bar,".
						appNames = appNames + jsonObject.get("AppName").toString() + ",";
					}

					// show notification
					String contentTitle = "";
					String contentText = "";
					// For total 3 the title becomes "3 " followed by the title_push_mess string.
					// The text falls back to content_push_mess when appNames has two characters or
					// fewer.
					contentTitle = total + " " + context.getResources().getString(R.string.title_push_mess);
					contentText = appNames.length() > 2 ? appNames : context.getResources().getString(R.string.content_push_mess);

					// A notification is posted only for two or more updates, while the badge below
					// is set for any total.
					if (total > 1) {
						mNotifyManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mBuilder = new NotificationCompat.Builder(context);
						
						homeIntent = new Intent(context, HomeActivity.class);
						homeIntent.putExtra("CheckUpdateNew", "PushNotificationNumberAppUpdate");
						// FLAG_ONE_SHOT lets the tap intent fire once, carrying the CheckUpdateNew
						// extra to HomeActivity.
						pendingIntent = PendingIntent.getActivity(context, 0,
								homeIntent, PendingIntent.FLAG_ONE_SHOT);
						mBuilder.setContentIntent(pendingIntent);


						mBuilder.setAutoCancel(true);

						mBuilder.setContentTitle(contentTitle);

						mBuilder.setContentText(contentText);

						mBuilder.setSmallIcon(R.mipmap.ic_download)
								.setLargeIcon(icon);

						mNotifyManager.notify(id, mBuilder.build());
					}

					// The badge count follows total even when it is 0 or 1.
					me.leolin.shortcutbadger.ShortcutBadger.applyCount(context,
							total);
				}

			} catch (JSONException ex) {
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			if (context != null) {
			}
		}
		super.onPostExecute(result);

	}

	Intent homeIntent = null;
	PendingIntent pendingIntent = null;
	private Bitmap icon = null;

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		result = requestUpdateCheck(params);

		return result;
	}


}
