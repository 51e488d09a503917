package com.ralbevik.mobi;

import android.content.Context;

import com.ralbevik.mobi.common.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends this device's push registration id to the store with its push settings and model name, at
 * the address the settings screen also uses for them.
 */
final class DeviceRegistrar {

	static String registerDevice(Context context, String regId, boolean notification,
			boolean noticeUpdate, String model) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("DeviceRegID", regId));
		data.add(new BasicNameValuePair("DeviceIsNotification", notification ? "1" : "0"));
		data.add(new BasicNameValuePair("DeviceIsNoticeUpdate", noticeUpdate ? "1" : "0"));
		data.add(new BasicNameValuePair("DeviceName", model));
		return new ApiClient().sendRequest("http://api-android.market.example/newapi/device/add", "POST", data);
	}
}
