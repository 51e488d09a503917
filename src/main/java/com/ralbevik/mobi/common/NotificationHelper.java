/*
 * Posts app notifications through one shared NotificationCompat builder. showNotification fills
 * the builder with the message, icons, time, intent, a vibration pattern and the default
 * notification sound. When small_icon_tag is 1 it instead uses buildNotification, which makes a
 * custom-layout notification whose tap opens a URL, an app collection or the home screen. Either
 * result is posted under idApp.
 */
package com.ralbevik.mobi.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.images.BitmapLoader;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.NotificationDto;
import com.ralbevik.mobi.ui.HomeActivity;
import com.ralbevik.mobi.ui.MoreACollectionAppActivity;

public final class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getName();

    private static NotificationHelper instance;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private SharedPreferences prefs; // default shared preferences
    Bitmap icon = null;
    private BitmapLoader bitmapLoader;
    private Bitmap defaultLargeIcon;

    private Context context;

    /**
     * Loads the fallback large icon once; it is used whenever showNotification receives no logo.
     */
    private NotificationHelper(Context context) {

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Instance a new builder.
        builder = new NotificationCompat.Builder(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        bitmapLoader = new BitmapLoader(context);
        defaultLargeIcon = bitmapLoader
                .decodeResource(R.mipmap.icon);

        this.context = context;
    }

	/**
	 * The tap target is chosen in order: a non-null URL opens ACTION_VIEW; otherwise a positive
	 * collection id opens MoreACollectionAppActivity with Feature 7; otherwise HomeActivity gets
	 * AppID, Title and Content extras. A null notiDto takes the last path. title must be non-null,
	 * since its length picks the layout.
	 */
	private Notification buildNotification(Bitmap logoApp, String title,
			int idApp, String text, Context context, NotificationDto notiDto) {
		/**
		 * build a notification with a custom layout
		 */

		PendingIntent contentIntent = null;

		if (notiDto != null) {

			if (notiDto.getUrl() != null) {
				String url = notiDto.getUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(url));
				// The URL branch uses request code 0 with FLAG_UPDATE_CURRENT; the intent's data is
				// the URL, so only a notification with the same URL replaces an earlier one.
				contentIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

			} else if (notiDto.getColid() > 0) {
				Intent intent = new Intent(context,
						MoreACollectionAppActivity.class);
				intent.putExtra("Feature", 7);
				intent.putExtra("CollectionID", notiDto.getColid());

				// using the flag FLAG_ACTIVITY_NEW_TASK,
				// meaning will open this activity within its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// idApp is the request code, so each app gets its own PendingIntent, and
				// FLAG_UPDATE_CURRENT refreshes the extras when the same idApp posts again.
				contentIntent = PendingIntent.getActivity(context, idApp, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

			} else {
				Intent intent = new Intent(this.context, HomeActivity.class);
				intent.putExtra("AppID", idApp);
				intent.putExtra("Title", title);
				intent.putExtra("Content", text);
				// using the flag FLAG_ACTIVITY_NEW_TASK,
				// meaning will open this activity within its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				contentIntent = PendingIntent.getActivity(context, idApp, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
		} else {
			Intent intent = new Intent(this.context, HomeActivity.class);
			intent.putExtra("AppID", idApp);
			intent.putExtra("Title", title);
			intent.putExtra("Content", text);
			// using the flag FLAG_ACTIVITY_NEW_TASK,
			// meaning will open this activity within its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			contentIntent = PendingIntent.getActivity(context, idApp, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// Set the info for the views that show in the notification
		RemoteViews contentView = new RemoteViews(
				this.context.getPackageName(),
				R.layout.notification_custom_remote);

		// A title of two or more characters shows title and text on separate lines; otherwise the
		// text takes the main line.
		if (title.length() > 1) {

			contentView.setViewVisibility(R.id.tv_content, View.VISIBLE);
			contentView.setTextViewText(R.id.text_view, title);
			contentView.setTextViewText(R.id.tv_content, text);

		} else {

			contentView.setTextViewText(R.id.text_view, text);
			/**
			 * if title is too short hide text content
			 */
			contentView.setViewVisibility(R.id.tv_content, View.GONE);
		}

		contentView.setImageViewBitmap(R.id.imv_logo, logoApp);

		Notification notification = new NotificationCompat.Builder(this.context)
				.setSmallIcon(R.mipmap.icon).setContentIntent(contentIntent)
				.setContentTitle(title).build();

		// The fresh builder here never has auto-cancel set, so the flag is added directly to make
		// a tap dismiss the notification.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The same RemoteViews serve as both collapsed and expanded content, replacing the
		// standard layout.
		notification.bigContentView = contentView;
		notification.contentView = contentView;

		return notification;
	}

    /**
     * Returns the stored instance when it is set, and otherwise builds a new helper with the given
     * context.
     */
    public synchronized static NotificationHelper getInstance(Context context) {
        return instance == null ? new NotificationHelper(context) : instance;
    }

    /**
     * Shows a notification; small_icon_tag 1 uses the custom layout
     *
     */
	public synchronized void showNotification(String message,
			Bitmap logoApp, String title, Long when,
			PendingIntent pendingIntent, int small_icon_tag, int idApp,
			Context context, NotificationDto notiDto) {
		// builder is shared across calls, so a title, when or content intent set earlier stays in
		// place when a later call passes null for it.
		builder.setContentText(message);
		builder.setSmallIcon(R.mipmap.icon);

		if (logoApp != null) {
			builder.setLargeIcon(logoApp);
		} else {
			builder.setLargeIcon(defaultLargeIcon);
		}

		if (title != null) {
			builder.setContentTitle(title);
		}

		if (when != null) {
			builder.setWhen(when);
		}

		if (pendingIntent != null) {
			builder.setContentIntent(pendingIntent);
		}

		// Vibration starts after a 0 ms delay and lasts 1000 ms.
		long[] pattern = { 0, 1000 };
		builder.setVibrate(pattern);
		builder.setSound(RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.setAutoCancel(true);

		Notification notification = builder.build();
		// The custom notification replaces the one just built, so the builder's message, sound and
		// vibration do not reach it. notiDto and idApp then decide its tap target.
		if (small_icon_tag == 1) {

			notification = buildNotification(logoApp, title, idApp,
					message, context, notiDto);

			builder.setAutoCancel(true);
		}

		// idApp is the notification id, so a new notification for the same app replaces the
		// earlier one.
		notificationManager.notify(idApp, notification);
	}

}
