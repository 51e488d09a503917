/*
 * Reports package changes on the device to the server. A removal reads one package name from the
 * intent's data URI and sends its entry with the DEL marker; an add or replace sends entries for
 * every package sharing the broadcast's EXTRA_UID with the NULL marker. Both read the device
 * registration id from default shared preferences, falling back to the string "null", and send
 * nothing when no entry was collected.
 */
package com.ralbevik.mobi.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.DeviceOtaTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class PackageChangeTask implements Runnable {
	final Context context;

	final Intent intent;
	final UpdateAppReceiver receiver;
	PackageChangeTask(UpdateAppReceiver receiver,Context paramContext,Intent paramIntent) {
		this.receiver=receiver;
		context=paramContext;
		intent=paramIntent;
	}

	@Override
	public void run() {
		final PackageManager manager = context
				.getPackageManager();
		// Only these four actions are handled; the intent must carry an action, since equals is
		// called on it.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
				|| intent.getAction().equals(
						Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
			Log.e(" BroadcastReceiver","onReceive called " + intent.getAction());
			// Xoa app
			final ArrayList<BasicNameValuePair> appInfonewJArr = new ArrayList<BasicNameValuePair>();
			// Extras must be present even though only the data URI is read; package broadcasts use
			// a package: URI, so its scheme-specific part is the bare package name.
			if (intent.getExtras() != null) {
				final Uri data = intent.getData();
				String pName = null;
				if (data != null)
					pName = data.getSchemeSpecificPart();
				if (pName != null) {
					AppUtils.addAppInfo(0, manager, pName,
							appInfonewJArr);
					if (appInfonewJArr.size() > 0) {
						final DeviceOtaTask loadAppOtaTask = new DeviceOtaTask(
								appInfonewJArr);
						// The static preferences are set from this context right before the
						// lookup, so it does not depend on earlier setup.
						com.ralbevik.mobi.common.AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(context);
						loadAppOtaTask.execute(
								AppUtils.getStringPref("DeviceRegID", "null",com.ralbevik.mobi.common.AppConfig.preferences),
								"DEL");
					}
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
				|| intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			Log.e(" BroadcastReceiver ", "onReceive called " + intent.getAction());
			// Cai dat va cap nhat
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
				if (context.getPackageName().equals(com.ralbevik.mobi.common.AppConfig.appPackageName)) {
				}
			}
			// xu ly sau khi install package
			// load package vua install len server
			final ArrayList<BasicNameValuePair> appInfonewJArr = new ArrayList<BasicNameValuePair>();
			final Bundle bundel = intent.getExtras();
			if (bundel != null) {
				// A missing EXTRA_UID reads as 0; each package under the uid is added with its
				// loop index, e.g. two packages give indexes 0 and 1.
				final String[] packages = manager.getPackagesForUid(bundel
						.getInt(Intent.EXTRA_UID));
				if (packages != null) {
					for (int i = 0; i < packages.length; i++) {
						AppUtils.addAppInfo(i, manager, packages[i],
								appInfonewJArr);
					}
					if (appInfonewJArr.size() > 0) {
						final DeviceOtaTask loadAppOtaTask = new DeviceOtaTask(
								appInfonewJArr);
						com.ralbevik.mobi.common.AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(context);
						loadAppOtaTask.execute(
								AppUtils.getStringPref("DeviceRegID", "null",com.ralbevik.mobi.common.AppConfig.preferences),
								"NULL");
					}
				}
			}
		}
	}

}
