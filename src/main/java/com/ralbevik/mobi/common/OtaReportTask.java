/*
 * Registers the device for OTA updates with the store API in the background. execute needs three
 * string arguments: UserID, DeviceRegID and DeviceName, in that order. sendDeviceInfo posts them
 * through ApiClient, which adds Time and Sign. onPostExecute only logs whether the JSON status was
 * "true".
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaReportTask extends AsyncTask<String, Void, String> {

	
	ApiClient api = new ApiClient();

	@SuppressLint("LongLogTag")
	protected String sendDeviceInfo(String... params) {
		String result = null;

		try {

			List<NameValuePair> keyValuePairs = new ArrayList<NameValuePair>();

			// Fewer than three arguments throw ArrayIndexOutOfBoundsException, which the generic
			// catch prints, leaving the result null.
			keyValuePairs.add(new BasicNameValuePair(
					"UserID", params[0]));
			
			keyValuePairs.add(new BasicNameValuePair(
					"DeviceRegID", params[1]));

			keyValuePairs.add(new BasicNameValuePair(
					"DeviceName", params[2]));
			
			Log.d("param add or del package:", keyValuePairs.toString());

			result = api.sendRequest("https://api.store.example/api/ota/add",
					"POST", keyValuePairs);

		} catch (ParseException e) {
			e.printStackTrace();
			this.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("LongLogTag")
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			Log.d("result send info app install or uninstall==>:", result);
			try {
				// A reply without a status key throws JSONException, which is printed. No other
				// code reacts to a failed update.
				JSONObject jsonObj = new JSONObject(result);
				String rCode = jsonObj.getString("status");
				if ("true".equals(rCode)) {

					Log.d("UpdateDeviceOtaToServer", "update success");
				} else {

					Log.d("UpdateDeviceOtaToServer", "update failed");
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		result = sendDeviceInfo(params);
		return result;
	}

	@Override
	protected void onPreExecute() {

	}

}
