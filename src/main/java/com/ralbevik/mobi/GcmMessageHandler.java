/*
 * Takes GCM push messages, parses the JSON string under the "price" key into a NotificationDto
 * kept in the static lastNotification, and hands it on only when the saved push settings enable
 * notifications. showNotification switches on the message type. Types 1, 3 and 4 load an icon
 * through Picasso and build a pending intent for the home, detail or run-app screen. Type 2 starts
 * an update check when update notices are enabled, and type 99 starts an OTA update task. Every
 * type except 2 and 99, unknown ones included, is posted through NotificationHelper.
 */
package com.ralbevik.mobi;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.google.android.gms.gcm.GcmListenerService;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUpdateTask;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.NotificationHelper;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.dto.NotificationDto;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.HomeActivity;
import com.ralbevik.mobi.ui.RunAppActivity;

import java.io.IOException;

import org.json.JSONObject;

public class GcmMessageHandler extends GcmListenerService {

	private boolean ready = true;
	private boolean paused = false;

	PushNotificationPreferences settings;
	SessionPushNotificationDto session;
	/**
	 * Each parsed message replaces this static value, so it holds only the latest notification.
	 */
	public static NotificationDto lastNotification;

	private static void showNotification(Context context, NotificationDto dto)
			throws IOException {
		Intent i = null;
		long when = System.currentTimeMillis(); // notification time
		// Default shared preferences are put into the shared AppConfig field only when it is still
		// unset.
		if (AppConfig.preferences == null)
			AppConfig.preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
		AppUtils.applySavedLanguage(context);

		Bitmap myBitmap = null;
		String pushTitle = null, contentText = null;
		PendingIntent contentIntent = null;
		int pushId = 0;

		// An unlisted type matches no case, leaving title, text, bitmap and intent null when it is
		// posted below.
		int type = dto.getType();
		Log.e(" dtonot.getType()", " dtonot.getType()==>" + type);

		switch (type) {
		case 1:
			pushId = dto.getId();
			pushTitle = dto.getTitle();
			contentText = dto.getMessage();

			// Picasso's get() loads synchronously and returns the bitmap directly. The placeholder
			// and error icons stand in when loading fails.
			myBitmap = Picasso.with(context).load(dto.getIcon())
					.placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default).get();
			
			// Scale to a fixed width, keeping the aspect ratio
			if (myBitmap != null) {
				int width = 750;

				// The height keeps the aspect ratio, with integer division truncating; for
				// example, 1500x1000 gives 750*1000/1500 = 500.
				int height = width * myBitmap.getHeight() / myBitmap.getWidth();
				myBitmap = Bitmap.createScaledBitmap(myBitmap,width, height, false);

			}

			i = new Intent(context, HomeActivity.class);
			i.putExtra("AppID", pushId);
			i.putExtra("Title", pushTitle);
			i.putExtra("Content", contentText);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The push id is the request code, so different ids keep separate pending intents,
			// while a repeated id updates the extras of the existing one.
			contentIntent = PendingIntent.getActivity(context, pushId, i,
					PendingIntent.FLAG_UPDATE_CURRENT);

			break;
		case 2:
			PushNotificationPreferences db = new PushNotificationPreferences(
					context);
			SessionPushNotificationDto session = db.loadPushSettings();
			// The update check runs only when the saved setting is 1, and it receives the push id.
			if (session.getDeviceIsNoticeUpdate() == 1) {

				pushId = dto.getId();

				// Goi check update
				AppUpdateTask appUpdateTask = new AppUpdateTask(context, pushId);				 
				appUpdateTask.execute("");
			}
			break;
		case 3:

			pushId = dto.getId();
			pushTitle = dto.getTitle();
			contentText = dto.getMessage();
			Log.e("dtonot.getIcon()", "dtonot.getIcon()==>" + dto.getIcon());

			myBitmap = Picasso.with(context).load(dto.getIcon())
					.placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default).resize(150, 150).centerCrop().get();

			i = new Intent(context, DetailActivity.class);
			i.putExtra("AppID", dto.getId());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			contentIntent = PendingIntent.getActivity(context, pushId, i,
					PendingIntent.FLAG_UPDATE_CURRENT);

			break;
		case 4:
			pushId = dto.getId();
			pushTitle = dto.getTitle();
			contentText = dto.getMessage();

			myBitmap = Picasso.with(context).load(dto.getIcon())
					.placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default).resize(150, 150).centerCrop().get();

			i = new Intent(context, RunAppActivity.class);
			i.putExtra("RunApp", dto.getPackage_name());

			contentIntent = PendingIntent.getActivity(context, pushId, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case 99:
			pushId = dto.getId();
			pushTitle = dto.getTitle();
			contentText = dto.getMessage();

			myBitmap = Picasso.with(context).load(dto.getIcon())
					.placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default).resize(150, 150).centerCrop().get();

			new OtaUpdateTask(context).execute("");

			break;
		}

		// Types 2 and 99 act through their own tasks, so they post no notification from here.
		if (type != 2 && type != 99)
			NotificationHelper.getInstance(context).showNotification(
					contentText, myBitmap, pushTitle, when, contentIntent, type,
					pushId, context, dto);
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onMessageReceived(String from, Bundle data) {

		// The whole notification arrives as one JSON string stored under the "price" key.
		String payload = data.getString("price");
		Log.d("result_notification==>:", "" + payload);

		try {
			// A missing or malformed payload throws here and falls to the catch below, so nothing
			// is shown.
			JSONObject jsonObj = new JSONObject(payload);

			lastNotification = new NotificationDto();

			Log.e("colid==>", jsonObj.getString("colid") + "");
			Log.e("icon==>", jsonObj.getString("icon") + "");
			Log.e("dtonot.getColid()==>", lastNotification.getColid() + "");

			// org.json returns a JSON null as the string "null", which maps to 0. Otherwise the
			// value is parsed, so " 12 " becomes 12, and a non-numeric value throws and drops the
			// whole message.
			if (jsonObj.getString("colid").trim().contains("null")) {
				lastNotification.setColid(0);
			} else {
				lastNotification.setColid(Integer.parseInt(jsonObj.getString(
						"colid").trim()));
			}

			lastNotification.setIcon(jsonObj.getString("icon"));

			lastNotification.setTitle(jsonObj.getString("title"));

			if (jsonObj.getString("id").trim().contains("null")) {
				lastNotification.setId(0);
			} else {
				lastNotification.setId(Integer.parseInt(jsonObj.getString("id")
						.trim()));
			}

			lastNotification.setMessage(jsonObj.getString("message"));
			lastNotification.setPackage_name(jsonObj.getString("package_name"));

			if (jsonObj.getString("pushid").trim().contains("null")) {
				lastNotification.setPushid(0);
			} else {
				lastNotification.setPushid(Integer.parseInt(jsonObj.getString(
						"pushid").trim()));
			}

			if (jsonObj.getString("total").trim().contains("null")) {
				lastNotification.setTotal(0);
			} else {
				lastNotification.setTotal(Integer.parseInt(jsonObj.getString(
						"total").trim()));
			}

			// The url is stored only when it starts with "http"; otherwise the DTO keeps its
			// default.
			if (jsonObj.getString("url").trim().startsWith("http")) // JSON null reads as "null"
				lastNotification.setUrl(jsonObj.getString("url"));

			if (jsonObj.getString("type").trim().contains("null")) {
				lastNotification.setType(0);
			} else {
				lastNotification.setType(Integer.parseInt(jsonObj.getString(
						"type").trim()));
			}

			// load settings device notification
			settings = new PushNotificationPreferences(getApplicationContext());
			session = new SessionPushNotificationDto();
			session = settings.loadPushSettings();

			// A device notification setting of 1 is the only value that shows the push.
			if (session.getDeviceIsNotification() == 1) {
				showNotification(getBaseContext(), lastNotification);
				Log.e("kiem tra notification===>:", "thanh cong");
			} else {
				Log.e("kiem tra notification===>:", "that bai");

			}

		} catch (Exception ex) {
			// Any parse, load or display failure is printed and the message is dropped.
			ex.printStackTrace();
		}

		
	}

}
