package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Plain stand-in for Google Cloud Messaging's listener service (play-services-gcm is not served; push
 * delivery is a host service). A push arrives as a started intent whose extras are the message data
 * ("from" is the sender); it is handed to onMessageReceived on a worker thread, as the host does.
 */
public abstract class GcmListenerService extends Service {

	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
				onMessageReceived(data.getString("from"), data);
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
