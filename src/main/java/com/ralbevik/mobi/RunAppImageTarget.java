/*
 * Picasso callback that waits for the image to load, then shows a notification whose tap opens
 * RunAppActivity with the pending app's package name under the RunApp extra. Its inputs come from
 * static fields of ParseCustomBroadcastReceiver, which must be set before the load, and it stores
 * contentIntent and contentPendingIntent back into those fields.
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
import com.ralbevik.mobi.ui.RunAppActivity;

final class RunAppImageTarget implements Target {
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		ParseCustomBroadcastReceiver.contentIntent = new Intent(ParseCustomBroadcastReceiver.appContext, RunAppActivity.class);
		// Unlike the detail and home targets, this one adds no NEW_TASK flag to the intent.
		ParseCustomBroadcastReceiver.contentIntent.putExtra("RunApp", ParseCustomBroadcastReceiver.pendingDto.getPackage_name());
		// The request code is the app id, so notifications for different apps keep their own
		// pending intents.
		ParseCustomBroadcastReceiver.contentPendingIntent = PendingIntent.getActivity(ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationHelper.getInstance(ParseCustomBroadcastReceiver.appContext).showNotification(ParseCustomBroadcastReceiver.message, bitmap, ParseCustomBroadcastReceiver.title, ParseCustomBroadcastReceiver.startTimeMillis, ParseCustomBroadcastReceiver.contentPendingIntent, ParseCustomBroadcastReceiver.notificationType, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.pendingDto);
	}

	@Override
	public void onBitmapFailed(Drawable arg0) {
		// A failed load shows no notification, and the log tag is the one the other image targets
		// use.
		Log.e("GCMIntentService", "Image was not obtained");
	}

	@Override
	public void onPrepareLoad(Drawable arg0) {
	}
}
