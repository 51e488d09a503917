/*
 * Sends the settings screen's notification choices to the server: the background step POSTs the
 * device registration id with the notification and update flags to the activity's register URL and
 * returns the raw response, or null on failure. On the UI thread a non-null response is logged and
 * parsed as JSON for its status; a JSON failure is swallowed.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SettingPushTask extends AsyncTask<String, Integer, String>{
	private SettingActivity activity;

	SettingPushTask(SettingActivity activity) {
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String jsonResponse = null;
		try {
			// On API levels below 11 the request waits one second before being built.
			if (Build.VERSION.SDK_INT < 11) {
				Thread.sleep(1000L);
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("DeviceRegID", activity.regId));
			nameValuePairs.add(new BasicNameValuePair("DeviceIsNotification",
					String.valueOf(activity.pushEnabled)));
			nameValuePairs.add(new BasicNameValuePair("DeviceIsNoticeUpdate",
					String.valueOf(activity.updateEnabled)));
			jsonResponse = activity.apiClient.sendRequest(activity.registerUrl, "POST", nameValuePairs);
		} catch (ParseException e) {
			e.printStackTrace();
			// Cancelling means onPostExecute is skipped after a parse failure.
			this.cancel(true);
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return jsonResponse;
	}

	@SuppressLint("LongLogTag")
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			Log.e("result_setting_pushnotification==>:", result);
			try {

				@SuppressWarnings("unused")
				JSONObject jsonData = null;
				jsonData = new JSONObject(result);
				String status = jsonData.getString("status");
			} catch (JSONException e) {

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}


}
