/*
 * Fetches the home-screen banner list from the server and hands it to HomeActivity. requestBanners
 * runs off the UI thread through doInBackground, and its string result reaches showBanners on the
 * UI thread through onPostExecute. showBanners parses the reply and appends each banner to the
 * activity's bannerList. It then stores the whole data object in bannerCache and only after that
 * calls setupBanner, so both are filled before setupBanner runs.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppBanner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the banners shown on the home screen
 *
 */
class BannerTask extends AsyncTask {

	final HomeActivity homeActivity;

	BannerTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	/**
	 * Sends a single AppOffset=0 parameter and ignores its varargs. It returns null if the request
	 * throws, and on a ParseException it also cancels the task, so AsyncTask skips onPostExecute.
	 */
	protected String requestBanners(String... Args) {
		String jsonResult = null;
		try {
			List<NameValuePair> listNameValuePairs = new ArrayList<>();
			listNameValuePairs.add(new BasicNameValuePair("AppOffset", String.valueOf(0)));
			jsonResult = homeActivity.apiClient
					.sendRequest("http://api-android.store.example/newapi/banner/getAll",
					   "POST", listNameValuePairs);

		} catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonResult;
	}

	/**
	 * Show the result obtained from service
	 *
	 */
	@SuppressLint("LongLogTag")
	protected void showBanners(String jsonResult) {
		// Returns early, touching no list or view, when the activity has no Application.
		if (homeActivity.getApplication() == null)
			return;
		int i=0;
		if (jsonResult != null) {
			Log.d("(capt(17-09-15)result Banner home==>:", jsonResult);
			try {
				// A missing key or malformed text throws JSONException, which is swallowed below.
				// Banners already appended stay in bannerList, and setupBanner is not reached.
				JSONObject json = new JSONObject(jsonResult);
				// A status other than exactly "true" or "false" matches neither branch and changes
				// nothing.
				if ("true".equals(json.getString("status"))) {

					JSONObject jsonDataBanner = new JSONObject(
							json.getString("data"));

					JSONArray jsonArrayBanners = new JSONArray(
							jsonDataBanner.getString("rows"));										
					// Appends without clearing, so a second run adds every banner again.
					// currentBanner ends as the last row.
					while(i<jsonArrayBanners.length()){
						homeActivity.currentBanner = AppBanner.fromJsonToAppBanner(jsonArrayBanners.get(i)
								.toString());
						homeActivity.bannerList.add(homeActivity.currentBanner);						
						i++;
					}
					homeActivity.bannerCache.setDataBanner(jsonDataBanner.toString());
					Log.e("result jsonDataBanner(15-09-15)==>:", ""+homeActivity.bannerCache.getDataBanner());
					homeActivity.setupBanner();
				}
				if ("false".equals(json.getString("status"))) {
					if (homeActivity.getBaseContext() != null)
						Toast.makeText(
								homeActivity.getBaseContext(),
								"" + json.getString("error_message"),
								Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException ignored) {

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null reply means the request threw or was never made, so a generic connection
			// error toast is shown.
			Toast.makeText(homeActivity.getBaseContext(),
					R.string.connect_server_error, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(jsonResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestBanners();
	}

	@Override
	protected void onPostExecute(Object result) {
		showBanners((String) result);
	}

	@Override
	protected void onPreExecute() {
	}
}
