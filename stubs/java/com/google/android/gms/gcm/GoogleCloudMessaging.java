package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

/**
 * Plain stand-in for Google Cloud Messaging's registration call (play-services-gcm is not served; the
 * registration is a host service). register() answers at once with a registration id that stays the
 * same for this device, app and sender.
 */
public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "gcm-" + UUID.nameUUIDFromBytes((device + context.getPackageName() + senderIds[0]).getBytes());
	}
}
