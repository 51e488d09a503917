/*
 * Loads promoted apps and binds them to the activity's promoList. requestPromo posts Feature 1,
 * CategoryID 79, the platform release and paging values off the UI thread. showPromo, reached
 * through onPostExecute, parses the rows into extraAppList, builds a new AppListAdapter4 over that
 * list and sets it on promoList. All of this handling, including the error toasts, is skipped when
 * the activity's base context is null.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppListAdapter4;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the promoted apps for the left menu
 *
 */
class PromoTask extends AsyncTask {

	final HomeActivity homeActivity;

	PromoTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	/**
	 * Every exception, including an interrupted sleep, is handled the same way. The task is never
	 * cancelled here, so any failure simply yields null.
	 */
	protected String requestPromo(String... Args) {
		String jsonPromoResult = null;
		try {
			// Below Honeycomb the background thread waits one second before building the request.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000L);
			}
			List<NameValuePair> listNameValuePairs = new ArrayList<>();
			// Limit comes from AppConfig.cacheDays, and the offset is always 0.
			listNameValuePairs.add(new BasicNameValuePair("Limit", String
					.valueOf(AppConfig.cacheDays)));
			listNameValuePairs.add(new BasicNameValuePair("Offset", String
					.valueOf(0)));
			listNameValuePairs.add(new BasicNameValuePair("Feature", String
					.valueOf(1)));
			listNameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
			listNameValuePairs.add(new BasicNameValuePair("CategoryID", String
					.valueOf(79)));
			jsonPromoResult = homeActivity.apiClient
                .sendRequest("http://api-android.store.example/api/getPromo",
                        "POST", listNameValuePairs);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonPromoResult;
	}

	/**
	 * Show the result obtained from service
	 *
	 */
	@SuppressLint("LongLogTag")
	protected void showPromo(String jsonPromoResult) {
		int i=0;
		// This guard covers the whole method, including the base onPostExecute call.
		if (homeActivity.getBaseContext() != null) {
			if (jsonPromoResult != null) {
				Log.d("result Quang cao menu left==>:", jsonPromoResult);
				try {
					JSONObject json = new JSONObject(jsonPromoResult);
					if ("true".equals(json.getString("status"))) {
						JSONObject jsonData = new JSONObject(
								json.getString("data"));
						JSONArray jsonArrayPromo = new JSONArray(
								jsonData.getString("rows"));

						// Rows are appended to extraAppList without clearing it, so repeated runs
						// accumulate entries.
						while(i<jsonArrayPromo.length()){
							homeActivity.thirdApp = App.fromJsonToapp(jsonArrayPromo.get(i)
									.toString());
							homeActivity.extraAppList.add(homeActivity.thirdApp);						
							i++;
						}
						
						// A new adapter is built on every successful run and set before
						// notifyDataSetChanged is called. A JSONException in any row skips this
						// block entirely.
						homeActivity.promoAdapter = new AppListAdapter4(homeActivity.getBaseContext(), homeActivity.extraAppList);
						homeActivity.promoList.setAdapter(homeActivity.promoAdapter);
						homeActivity.promoAdapter.notifyDataSetChanged();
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
				// A null reply means the request threw, so a generic connection error toast is
				// shown.
				Toast.makeText(	homeActivity.getBaseContext(),
						R.string.connect_server_error, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(jsonPromoResult);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestPromo();
	}

	@Override
	protected void onPostExecute(Object result) {
		showPromo((String) result);
	}

	@Override
	protected void onPreExecute() {
	}
}
