/*
 * Picasso callback that scales the loaded image to 750 pixels wide and shows a notification whose
 * tap opens HomeActivity with the app id, title and message as extras. Like the other image
 * targets, it reads its inputs from static fields of ParseCustomBroadcastReceiver and stores the
 * content intent back there.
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
import com.ralbevik.mobi.ui.HomeActivity;

final class HomeImageTarget implements Target {
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		Bitmap resizedBitmap = bitmap;
		// A null bitmap skips scaling and is passed on to the notification as null.
		if (resizedBitmap != null) {
			int targetWidth = 750;
			// The height keeps the aspect ratio, and integer division rounds down, so a 1000x333
			// image gives 333*750/1000 = 249 and becomes 750x249.
			int targetHeight = bitmap.getHeight() * targetWidth
					/ bitmap.getWidth();
			// Passing false turns off filtering, and a source narrower than 750 pixels is enlarged
			// as well.
			resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, targetWidth, targetHeight, false);
		}
		ParseCustomBroadcastReceiver.contentIntent = new Intent(ParseCustomBroadcastReceiver.appContext, HomeActivity.class);
		ParseCustomBroadcastReceiver.contentIntent.putExtra("AppID", ParseCustomBroadcastReceiver.dtoId);
		ParseCustomBroadcastReceiver.contentIntent.putExtra("Title", ParseCustomBroadcastReceiver.title);
		ParseCustomBroadcastReceiver.contentIntent.putExtra("Content", ParseCustomBroadcastReceiver.message);
		ParseCustomBroadcastReceiver.contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is dtoId, so with FLAG_UPDATE_CURRENT a later notification for the same
		// id replaces the extras of the earlier intent.
		ParseCustomBroadcastReceiver.contentPendingIntent = PendingIntent.getActivity(ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationHelper.getInstance(ParseCustomBroadcastReceiver.appContext).showNotification(ParseCustomBroadcastReceiver.message, resizedBitmap, ParseCustomBroadcastReceiver.title, ParseCustomBroadcastReceiver.startTimeMillis, ParseCustomBroadcastReceiver.contentPendingIntent, ParseCustomBroadcastReceiver.notificationType, ParseCustomBroadcastReceiver.dtoId, ParseCustomBroadcastReceiver.appContext, ParseCustomBroadcastReceiver.pendingDto);
	}

	@Override
	public void onBitmapFailed(Drawable arg0) {
		Log.e("GCMIntentService", "Image was not obtained");
	}

	@Override
	public void onPrepareLoad(Drawable arg0) {
	}
}
