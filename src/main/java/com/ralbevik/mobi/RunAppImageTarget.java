package com.ralbevik.mobi;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.b.a.ar;
import com.b.a.bj;
import com.ralbevik.mobi.common.NotificationHelper;
import com.ralbevik.mobi.ui.RunAppActivity;

/**
 * Image-load callback that shows a notification opening RunAppActivity with pendingDto's package
 * name as the "RunApp" extra. pendingDto must be non-null when the load completes.
 */
final class RunAppImageTarget implements bj {
	@Override
	public void a(Bitmap bitmap, ar from) {
		ParseCustomBroadcastReceiver.contentIntent = new Intent(ParseCustomBroadcastReceiver.appContext, RunAppActivity.class);
		ParseCustomBroadcastReceiver.contentIntent.putExtra("RunApp", ParseCustomBroadcastReceiver.pendingDto.getPackage_name());
		// The request code is always 0, so a later notification from this target overwrites the
		// package name held by earlier ones.
		ParseCustomBroadcastReceiver.contentPendingIntent = PendingIntent.getActivity(ParseCustomBroadcastReceiver.appContext, 0, ParseCustomBroadcastReceiver.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationHelper.getInstance(ParseCustomBroadcastReceiver.appContext).showNotification(ParseCustomBroadcastReceiver.message, bitmap, ParseCustomBroadcastReceiver.title, ParseCustomBroadcastReceiver.startTimeMillis, ParseCustomBroadcastReceiver.contentPendingIntent, ParseCustomBroadcastReceiver.notificationType, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.pendingDto);
	}

	@Override
	public void a(Drawable arg0) {
		Log.e("GCMIntentService", "Image was not obtained");
	}

	@Override
	public void b(Drawable arg0) {
	}
}
