/*
 * Background task that posts a device registration id, a device action and any extra pairs to the
 * device app endpoint, then logs whether the JSON reply reports success. The request runs in
 * doInBackground through sendDeviceOta, and its string or null result reaches onPostExecute.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.ralbevik.mobi.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DeviceOtaTask extends AsyncTask{
	ApiClient client = new ApiClient();
	Context context;
	/**
	 * Extra form pairs, sent after the two fixed fields in list order.
	 */
	ArrayList<BasicNameValuePair> params;
	
	public DeviceOtaTask(ArrayList<BasicNameValuePair> params) {
		this.params = params;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	// Expects the registration id and the device action as the two execute arguments
	@Override
	protected Object doInBackground(Object[] data) {
		// execute(String...) on the raw task passes an Object[] holding the Strings
		return sendDeviceOta(java.util.Arrays.copyOf(data, data.length, String[].class));
	}

	@SuppressLint("LongLogTag")
	protected String sendDeviceOta(String... data) {
		String result = null;
		try {
			List<NameValuePair> dataToServer = new ArrayList<NameValuePair>();
			// Fewer than two arguments throws here, and the catch below then leaves the result
			// null.
			dataToServer.add(new BasicNameValuePair("DeviceRegID", data[0]));
			dataToServer.add(new BasicNameValuePair("DeviceAction", data[1]));
			for (int i = 0; i < params.size(); i++) {
				dataToServer.add(params.get(i));
			}
			Log.e("(market==>)SendDeviceOtaToServer:", dataToServer.toString());
			// An exception thrown by the request is caught below and yields a null result.
			result = client.sendRequest("https://api.shop.example/api/device/app", "POST", dataToServer);
			Log.d("(market==>)UpdateAppToServer-->", "https://api.shop.example/api/device/app");
			
		} catch (Exception e) {
			e.printStackTrace();
			// Navigation back to HomeActivity needs a non-null context that is an Activity,
			// because it is cast in order to call finish.
			if (context != null) {
				Intent intent = new Intent(context, HomeActivity.class);
				context.startActivity(intent);
				((Activity) context).finish();
			}
		}
		return result;
	}
	
	@SuppressLint("LongLogTag")
	@Override
	protected void onPostExecute(Object data) {
		// A null result, from any failure in sendDeviceOta, skips parsing.
		if (data != null) {
			Log.e("(market==>)result send info app install or uninstall==>:", data.toString());
			String response = data.toString();
			try {
				JSONObject ota = new JSONObject(response);
				// Success only when "status" holds the text "true"; a missing key throws
				// JSONException into the catch.
				if("true".equals(ota.getString("status"))){
					Log.e("(market==>)UpdateAppToServer", "update success");
				}else{
					Log.e("(market==>)UpdateAppToServer", "update failed");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (context != null) {
					Intent intent = new Intent(context, HomeActivity.class);
					context.startActivity(intent);
					((Activity) context).finish();
				}
			}
		}
		super.onPostExecute(data);
	}
}
