package com.ralbevik.mobi;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ralbevik.mobi.dto.NotificationDto;

import org.json.JSONObject;

/**
 * Receives a Parse push (JSON under the "com.parse.Data" extra), keeps its fields in the statics the
 * image targets read, and loads its image into the target of its type: 1 opens HomeActivity, 3
 * DetailActivity, 4 RunAppActivity. The target is held in a static field, since Picasso keeps only a
 * weak reference to it.
 */
public class ParseCustomBroadcastReceiver extends BroadcastReceiver {

	static Intent contentIntent;
	static Context appContext;
	static NotificationDto pendingDto;
	static PendingIntent contentPendingIntent;
	static String message;
	static String title;
	static Long startTimeMillis;
	static int notificationType;
	static int dtoId;
	static Target target;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
			pendingDto = new NotificationDto();
			pendingDto.setId(json.optInt("id"));
			pendingDto.setType(json.optInt("type"));
			pendingDto.setColid(json.optInt("colid"));
			pendingDto.setTitle(json.optString("title"));
			pendingDto.setMessage(json.optString("message"));
			pendingDto.setIcon(json.optString("icon"));
			pendingDto.setPackage_name(json.optString("package_name"));
			if (json.optString("url").startsWith("http")) {
				pendingDto.setUrl(json.getString("url"));
			}
			appContext = context.getApplicationContext();
			message = pendingDto.getMessage();
			title = pendingDto.getTitle();
			startTimeMillis = System.currentTimeMillis();
			notificationType = pendingDto.getType();
			dtoId = pendingDto.getId();
			if (notificationType == 1) {
				target = new HomeImageTarget();
			} else if (notificationType == 3) {
				target = new DetailImageTarget();
			} else if (notificationType == 4) {
				target = new RunAppImageTarget();
			} else {
				return;
			}
			String icon = pendingDto.getIcon();
			(icon.isEmpty() ? Picasso.with(appContext).load(R.mipmap.icon_default)
					: Picasso.with(appContext).load(icon)).placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default).into(target);
		} catch (Exception e) {
			Log.e("ParseCustomReceiver", "push not read", e);
		}
	}
}
