/*
 * Picasso callback that waits for a notification image to load, then builds an Intent that opens
 * DetailActivity for the pending app and shows the notification with that bitmap through
 * NotificationHelper. It reads every input from static fields of ParseCustomBroadcastReceiver and
 * writes contentIntent and contentPendingIntent back there, so those statics must be set before
 * the load starts, and a later load can overwrite them.
 */
package com.ralbevik.mobi;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ralbevik.mobi.common.NotificationHelper;
import com.ralbevik.mobi.ui.DetailActivity;

final class DetailImageTarget implements Target {
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		ParseCustomBroadcastReceiver.contentIntent = new Intent(ParseCustomBroadcastReceiver.appContext, DetailActivity.class);
		ParseCustomBroadcastReceiver.contentIntent.putExtra("AppID", ParseCustomBroadcastReceiver.pendingDto.getId());
		// The intent is started from the application context rather than an activity, so the
		// activity is launched into a new task.
		ParseCustomBroadcastReceiver.contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is the app id, so a PendingIntent from this target only replaces the
		// extras of an earlier one for the same app.
		ParseCustomBroadcastReceiver.contentPendingIntent = PendingIntent.getActivity(ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationHelper.getInstance(ParseCustomBroadcastReceiver.appContext).showNotification(ParseCustomBroadcastReceiver.message, bitmap, ParseCustomBroadcastReceiver.title, ParseCustomBroadcastReceiver.startTimeMillis, ParseCustomBroadcastReceiver.contentPendingIntent, ParseCustomBroadcastReceiver.notificationType, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.pendingDto);
	}

	@Override
	public void onBitmapFailed(Drawable arg0) {
		// When the load fails, no notification is shown and the error is only logged.
		Log.e("GCMIntentService", "Image was not obtained");
	}

	@Override
	public void onPrepareLoad(Drawable arg0) {
	}
}
